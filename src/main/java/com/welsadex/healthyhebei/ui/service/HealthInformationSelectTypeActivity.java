/*
 * Lets the user sort news categories into two grids: chosen ones in a draggable grid and the
 * others in a plain grid. The chosen list comes from preferences under healthyInformationType, or
 * from the Intent when nothing is cached; the others come from addList. Tapping an unchosen item
 * moves it to the chosen list and saves both lists. A long press enters editing, where chosen
 * items show delete icons and can be dragged; tapping the edit label leaves editing and saves.
 * Outside editing, tapping a chosen item stores its index under healthyInformationPositon and
 * closes the screen, so the news screen checks that tab.
 */
package com.welsadex.healthyhebei.ui.service;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.HealthInformationBeanN;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.widget.DragGridView;
import com.welsadex.healthyhebei.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class HealthInformationSelectTypeActivity extends BaseActivity {

    private List<HealthInformationBeanN> selectedTypes;  //已经选择过的资讯
    private List<HealthInformationBeanN> unselectedTypes; //未选择过的资讯
    private TypeAdapter selectedAdapter;
    private BaseListAdapter<HealthInformationBeanN> unselectedAdapter;

    /**
     * True means a tap on the chosen grid selects a category and closes the screen; a long press
     * sets it to false.
     */
    private boolean editMode = true; //为false时显示删除按钮，点击不再返回
    @Bind(R.id.gridview_select_type_ok)
    DragGridView gridViewOk;
    @Bind(R.id.gridview_select_type_no)
    NoScrollGridView gridViewNo;
    @Bind(R.id.tv_select_type_edit)
    TextView tvEdit;

    private Gson gson =new Gson();

    @Override
    public void init(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        selectedTypes=new ArrayList<>();


        // The news screen puts the list extra only when the cache is empty, so exactly one of the
        // two sources applies.
        if(PreferenceUtils.getString2(context,"healthyInformationType")==null) {
            selectedTypes = (List<HealthInformationBeanN>) getIntent().getSerializableExtra("list");
        }
        else {
            selectedTypes = (List<HealthInformationBeanN>)gson.fromJson(PreferenceUtils.getString2(context,"healthyInformationType"), new TypeToken<List<HealthInformationBeanN>>() {
            }.getType());
        }

        unselectedTypes=new ArrayList<>();

        // Without a saved addList, the unchosen grid starts empty.
        if(PreferenceUtils.getString2(context,"addList")!=null)
        {
            unselectedTypes = (List<HealthInformationBeanN>)gson.fromJson(PreferenceUtils.getString2(context,"addList"), new TypeToken<List<HealthInformationBeanN>>() {}.getType());
        }


        selectedAdapter=new TypeAdapter(context,selectedTypes);

        gridViewOk.setAdapter(selectedAdapter);

        unselectedAdapter=new BaseListAdapter<HealthInformationBeanN>(context,unselectedTypes,R.layout.item_health_information_select_type) {
            @Override
            public void convert(final ViewHolder holder, final HealthInformationBeanN item, final int position) {
                // Unchosen cells never show the delete icon, because tapping the whole cell adds
                // the item.
                holder.setVisibility(R.id.image_select_type_item_delete, View.GONE);
                holder.setText(R.id.tv_select_type_item_name, item.getText());

            }
        };

        gridViewNo.setAdapter(unselectedAdapter);

        gridViewOk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped index is stored as is; the news screen uses it to index the tab
                // buttons it builds from the saved list.
                if(editMode)
                {
                    PreferenceUtils.putInt(context,"healthyInformationPositon",i);
                    finish();
                }
            }
        });

        gridViewOk.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Starts dragging the pressed cell and switches every chosen cell into editing;
                // returning false reports the long press as not consumed.
                gridViewOk.startDrag(adapterView,view,i,l);
                editMode=false;
                selectedAdapter.setEditMode(editMode);
                selectedAdapter.notifyDataSetChanged();
                tvEdit.setVisibility(View.VISIBLE);
                return false;
            }
        });


        gridViewNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is read before remove(i), so the same object is added to the chosen
                // list; both lists are saved at once.
                HealthInformationBeanN item=(HealthInformationBeanN)adapterView.getItemAtPosition(i);
                selectedTypes.add(item);
                selectedAdapter.notifyDataSetChanged();
                unselectedTypes.remove(i);
                unselectedAdapter.notifyDataSetChanged();
                saveTypes();
            }
        });

        // Leaving editing saves the chosen order and any deletions made while editing.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvEdit.setVisibility(View.GONE);
                editMode=true;
                selectedAdapter.setEditMode(editMode);
                selectedAdapter.notifyDataSetChanged();
                saveTypes();
            }
        });
    }

    /**
     * Persists both lists as JSON; the news screen reads healthyInformationType on its next
     * resume.
     */
    private void saveTypes() {
        PreferenceUtils.putString(context,"addList", gson.toJson(unselectedTypes)); //保存未选择的类型列表

        PreferenceUtils.putString(context,"healthyInformationType",gson.toJson(selectedTypes));//保存已选择的类型列表
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_information_select_type;
    }


    /**
     * Adapter for the chosen grid. It holds the same list object as selectedTypes, so changes made
     * through either are seen by both. Position 0 is pinned: it is highlighted, never shows a
     * delete icon and cannot be moved.
     */
    public class TypeAdapter extends BaseAdapter implements DragGridView.DragAdapter {
        private Context context;
        private List<HealthInformationBeanN> items; //类型列表

        private LayoutInflater inflater;



        /**
         * -1 hides nothing; otherwise the cell at this index is drawn invisible, such as the slot
         * under a dragged item.
         */
        private int hidePosition = -1; //隐藏项的下标

        private boolean editMode=true;
        // 手机分辨率相关
        private DisplayMetrics metrics;

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * 构造函数
         * @param context 上下文
         * @param items   显示项目数据列表
         */
        public TypeAdapter(Context context, List<HealthInformationBeanN> items) {
            this.context = context;
            this.items = items;

            inflater = LayoutInflater.from(this.context);
            metrics = this.context.getResources().getDisplayMetrics();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public HealthInformationBeanN getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TypeHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_health_information_select_type, null);
                holder = new TypeHolder();
                holder.containerView= (RelativeLayout) convertView.findViewById(R.id.relative_select_type);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_select_type_item_name);
                // Cell height is three quarters of the width that getItemWidth computes.
                holder.nameView.setLayoutParams(new RelativeLayout.LayoutParams(getItemWidth(), getItemWidth()*3/4));

                holder.deleteView = (ImageView) convertView.findViewById(R.id.image_select_type_item_delete);

                convertView.setTag(holder);

            } else {
                holder = (TypeHolder) convertView.getTag();
            }

            if(editMode==false&&position!=0)
                holder.deleteView.setVisibility(View.VISIBLE);
            else
                holder.deleteView.setVisibility(View.GONE);

            if(position==0)
            {
                holder.nameView.setTextColor(getResources().getColor(R.color.white));
                holder.containerView.setBackgroundColor(getResources().getColor(R.color.title_blue));
            }
            else {
                holder.nameView.setTextColor(getResources().getColor(R.color.text_main));
                holder.containerView.setBackgroundResource(R.drawable.shape_select_type);
            }


            holder.nameView.setText(items.get(position).getText());

            // The listener is set again on each bind because a recycled view can show a different
            // position. Delete moves the item back to the unchosen grid; preferences change only
            // when the edit label is tapped.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unselectedTypes.add(getItemAt(position));
                    unselectedAdapter.notifyDataSetChanged();

                    items.remove(position);

                    notifyDataSetChanged();
                }
            });

            if (position != hidePosition) {
                convertView.setVisibility(View.VISIBLE);
            } else {
                convertView.setVisibility(View.INVISIBLE);
            }

            // The cell's id is reset to its position on every bind.
            convertView.setId(position);
            return convertView;
        }

        /**
         * 计算每个项目的宽度，高度按宽度的 3/4 设置
         * @return  int 每个项目宽度
         */
        public int getItemWidth() {
            // Converts the screen width to dp, subtracts 24 dp twice and divides into three
            // columns, then converts back to px; for example 1080 px at density 3 is 360 dp, and
            // (360 - 48) / 3 = 104 dp, or 312 px.
            int width = (pxToDp((float)metrics.widthPixels) - 24 - 24) / 3;
            return dpToPx((float)width);
        }

        public int dpToPx(float dp) {
            // Adding 0.5 before the int cast rounds to the nearest value instead of truncating.
            return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        public int pxToDp(float px) {
            return (int)(px / context.getResources().getDisplayMetrics().density + 0.5f);
        }

        /**
         * 设置编辑模式，用来关闭长按删除功能
         * @param editMode 为false时显示删除按钮
         */
        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }
        /**
         * 设置隐藏项的下标
         * @param position 下标
         */
        public void setHidePosition(int position) {
            hidePosition = position;
            notifyDataSetChanged();
        }

        /**
         * 清除隐藏项的下标
         */
        public void clearHidePosition() {
            hidePosition = -1;
            notifyDataSetChanged();
        }

        /**
         * 拖动变更项目位置，第一项不可移动
         * @param oldPosition 原位置
         * @param newPosition 新位置
         */
        public void moveItem(int oldPosition, int newPosition) {
            // Moving the first item away, or another item into its slot, is refused.
            if (oldPosition == 0 || newPosition == 0) {
                return;
            }

            // 数组移动，只见List有移除，插入指定位置
            if (oldPosition < newPosition) {
                // Moving down inserts a copy after the target, then removes the original, which
                // shifts the rest up; for example [A,B,C,D] with 1 to 2 becomes [A,B,C,B,D], then
                // [A,C,B,D].
                items.add(newPosition + 1, getItemAt(oldPosition));
                items.remove(oldPosition);
            } else if (oldPosition > newPosition) {
                // Moving up, the insertion pushes the original one place right, hence
                // remove(oldPosition + 1); for example [A,B,C,D] with 3 to 1 becomes [A,D,B,C,D],
                // then [A,D,B,C].
                items.add(newPosition, getItemAt(oldPosition));
                items.remove(oldPosition + 1);
            }
            // The new slot becomes the hidden one; this method does not notify, so the grid
            // redraws on the next notify.
            hidePosition = newPosition;
        }

        class TypeHolder {
            private RelativeLayout containerView;
            private TextView nameView;
            private ImageView deleteView;
        };
    };


}
