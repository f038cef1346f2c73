/*
 * Shows the floors of one hospital building in two tabs. One tab is a list of floor codes with
 * their names. The other is a horizontal strip of floor buttons above either a zoomable floor
 * image or a text description. init reads the hospital and building from the intent and builds the
 * list adapter. It then wires the radio group and clicks the first tab, and that click triggers
 * loadFloorCodes. The list adapter and the strip adapter both read the same floorCodes list, which
 * loadFloorCodes refills in place. Each time the map tab is selected, a new strip adapter is
 * built.
 */
package com.welsadex.healthyhebei.ui.register;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bm.library.PhotoView;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.BuildBean;
import com.welsadex.healthyhebei.bean.FloorCodeBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室分布
 */
public class DepartmentPositionActivity extends BaseActivity {
    /**
     * Shared by floorCodeAdapter and every FloorCodeAdapter built for the strip. It is only
     * cleared and refilled, never reassigned.
     */
    private List<FloorCodeBean> floorCodes = new ArrayList<>();
    private BaseListAdapter floorCodeAdapter;
    private String hospitalCode;
    private BuildBean buildInfo;
    /**
     * Kept so the decoration is added only once. RecyclerView sums the offsets of every decoration
     * added, so adding one per tab switch would widen the gaps each time.
     */
    private LeftMarginDecoration leftMarginDecoration;
    @Bind(R.id.radiogroup)
    RadioGroup radioGroup;
    @Bind(R.id.radio1)
    RadioButton radioButton1;
    @Bind(R.id.radio2)
    RadioButton radioButton2;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.floorCode)
    LinearLayout floorCode;
    @Bind(R.id.floorCode_listView)
    ListView listView;
    @Bind(R.id.floorMap_text)
    TextView text;
    @Bind(R.id.floorMap_scrollView)
    LinearLayout floorMap_scrollView;
    @Bind(R.id.floorMap_image)
    PhotoView floorMap_image;
    @Bind(R.id.floorMap_recyclerView)
    RecyclerView floorMap_recyclerView;
    @Bind(R.id.floorMap)
    LinearLayout floorMap;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("科室分布");

        // Turns on PhotoView's gesture zoom and rotation for the floor image.
        floorMap_image.enable();
        floorMap_image.enableRotate();
        // buildCode is read from this object in loadFloorCodes, so the launching intent must carry
        // buildInfo.
        buildInfo = (BuildBean) getIntent().getSerializableExtra("buildInfo");
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        // The first tab is labelled with the building name passed in by the caller.
        radioButton1.setText(getIntent().getStringExtra("buildName"));
        floorCodeAdapter = new BaseListAdapter<FloorCodeBean>(context, floorCodes, R.layout.item_floor_code) {
            @Override
            public void convert(ViewHolder helper, FloorCodeBean item, int position) {
                helper.setText(R.id.floors, item.floorCode);
                helper.setText(R.id.content, item.floorName);
            }
        };
        listView.setAdapter(floorCodeAdapter);
        // Called after the list adapter exists, because the first tab's handler loads data, and
        // that load notifies floorCodeAdapter.
        setupRadioGroup();
    }

    private void setupRadioGroup() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        radioButton1.setTextColor(getResources().getColor(R.color.title_blue));
                        radioButton2.setTextColor(getResources().getColor(R.color.text_reg));
                        view1.setBackgroundResource(R.color.title_blue);
                        view2.setBackgroundResource(R.color.white);
                        floorCode.setVisibility(View.VISIBLE);
                        floorMap.setVisibility(View.GONE);
                        // Each time the list tab is selected, the floors are fetched again.
                        loadFloorCodes();
                        break;
                    case R.id.radio2:
                        radioButton1.setTextColor(getResources().getColor(R.color.text_reg));
                        radioButton2.setTextColor(getResources().getColor(R.color.title_blue));
                        view1.setBackgroundResource(R.color.white);
                        view2.setBackgroundResource(R.color.title_blue);
                        floorCode.setVisibility(View.GONE);
                        floorMap.setVisibility(View.VISIBLE);
                        // Each visit to the map tab installs a fresh strip adapter, so the
                        // highlighted floor resets to none.
                        setupFloorMapRecycler();
                        break;
                    default:
                        break;
                }
            }
        });
        // performClick checks radio1 and so fires the listener's first case, which starts the
        // first load. This relies on radio1 starting unchecked: checking an already checked
        // RadioButton reports no change.
        radioButton1.performClick();
    }

    private void setupFloorMapRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        floorMap_recyclerView.setLayoutManager(linearLayoutManager);
        floorMap_recyclerView.setHasFixedSize(true);
        FloorCodeAdapter adapter = new FloorCodeAdapter(floorCodes);
        floorMap_recyclerView.setAdapter(adapter);
        int leftMagin = getResources().getDimensionPixelSize(R.dimen.recycler_left_margin);
        // Items get leftMargin on their left side, except the one at adapter position 0.
        if (leftMarginDecoration == null) {
            leftMarginDecoration = new LeftMarginDecoration(leftMagin);
            floorMap_recyclerView.addItemDecoration(leftMarginDecoration);
        }
        adapter.setOnItemClickListener(new FloorCodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An empty description shows just the "暂无描述信息" (no description) message. A
                // description containing "img" is appended to the fixed base URL and loaded into
                // the zoomable image. Any other text is shown as is.
                if (floorCodes.get(position).floorDesc.isEmpty()) {
                    text.setVisibility(View.VISIBLE);
                    text.setText(floorCodes.get(position).floorDesc + "暂无描述信息");
                    floorMap_scrollView.setVisibility(View.GONE);
                } else if (floorCodes.get(position).floorDesc.contains("img")) {
                    text.setVisibility(View.GONE);
                    floorMap_scrollView.setVisibility(View.VISIBLE);
                    Picasso.with(context).load("https://service.example/common/" + floorCodes.get(position).floorDesc)
                            .placeholder(R.drawable.bg_vp).into(floorMap_image);
                } else {
                    text.setVisibility(View.VISIBLE);
                    text.setText(floorCodes.get(position).floorDesc);
                    floorMap_scrollView.setVisibility(View.GONE);
                }
                // Runs after the content is updated. It marks the tapped floor and redraws the
                // strip.
                adapter.selectPosition(view, position);
            }
        });
    }


    /**
     * Fetches the floors of the building for this hospital, then shows the first floor's
     * description in the map area.
     */
    private void loadFloorCodes() {
        buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getFloorByHospitalCode",
                "hospitalCode", hospitalCode,
                "buildCode", String.valueOf(buildInfo.buildCode))
                .execute(new JsonResponseCallback<BBean<List<FloorCodeBean>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<FloorCodeBean>>> result) {
                        if (result != null) {
                            List<FloorCodeBean> data = result.body().data;
                            if (data != null) {
                                floorCodes.clear();
                                floorCodes.addAll(data);
                                if (!floorCodes.isEmpty()) {
                                    // For the first floor the no-description case is chosen by
                                    // floorDescType, not floorDesc. The message is prefixed with
                                    // the floor code: a floorCode of "B1" gives "B1暂无描述信息". An
                                    // image is detected by "img/", while a tap in the strip checks
                                    // "img".
                                    if (floorCodes.get(0).floorDescType.isEmpty()) {
                                        text.setVisibility(View.VISIBLE);
                                        text.setText(floorCodes.get(0).floorCode + "暂无描述信息");
                                        floorMap_scrollView.setVisibility(View.GONE);
                                    } else {
                                        if (floorCodes.get(0).floorDesc.contains("img/")) {
                                            text.setVisibility(View.GONE);
                                            floorMap_scrollView.setVisibility(View.VISIBLE);
                                            Picasso.with(context).load("https://service.example/common/" + floorCodes.get(0).floorDesc)
                                                    .placeholder(R.drawable.bg_vp).into(floorMap_image);
                                        } else {
                                            text.setVisibility(View.VISIBLE);
                                            // A type with an empty description still falls back to
                                            // the no-description message.
                                            text.setText(TextUtils.isEmpty(floorCodes.get(0).floorDesc) ? "暂无描述信息" : floorCodes.get(0).floorDesc);
                                            floorMap_scrollView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // Both the ListView adapter and the strip adapter, if built, read
                                // the same list and are notified.
                                floorCodeAdapter.notifyDataSetChanged();
                                // The strip adapter exists only after the map tab has been opened
                                // once.
                                if (floorMap_recyclerView.getAdapter() != null) {
                                    floorMap_recyclerView.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_department_position;
    }

    /**
     * A horizontal strip of floor-code buttons. The adapter is the click listener of every item
     * and reports a click with the position stored in the item's tag. selectedPosition decides
     * which item is drawn highlighted.
     */
    private static class FloorCodeAdapter extends RecyclerView.Adapter<FloorCodeAdapter.FloorViewHolder> implements View.OnClickListener {
        public List<FloorCodeBean> floorCodes;
        private OnItemClickListener itemClickListener = null;
        /**
         * Both fields are overwritten on every bind and end up holding the last bound row. They
         * are only read inside bindItemViewHolder.
         */
        private View itemView;
        private TextView floorNumberText;
        /**
         * -1 means no floor is highlighted. This is the state of every new adapter.
         */
        private int selectedPosition = -1;

        @Override
        public FloorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(FloorViewHolder holder, int position) {
            bindItemViewHolder(holder, position);
        }

        public FloorCodeAdapter(List<FloorCodeBean> floorCodes) {
            this.floorCodes = floorCodes;
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The tag is the adapter position set in bindItemViewHolder and is unboxed here.
                itemClickListener.onItemClick(view, (int) view.getTag());
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }

        public FloorViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_depart, parent, false);

            FloorViewHolder vh = new FloorViewHolder(v);
            // One listener serves every item, and the tag tells the items apart.
            v.setOnClickListener(this);
            return vh;
        }

        public void bindItemViewHolder(FloorViewHolder holder, int position) {
            holder.floorNumberText.setText(floorCodes.get(position).floorCode);

            itemView = holder.itemView;
            floorNumberText = holder.floorNumberText;
            // The selected floor gets a blue background with white text. All others get the plain
            // background with blue text.
            if (selectedPosition == position) {
                itemView.setBackgroundResource(R.drawable.shape_corner_bluebg);
                floorNumberText.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
            } else {
                itemView.setBackgroundResource(R.drawable.shape_corner_bg);
                floorNumberText.setTextColor(itemView.getContext().getResources().getColor(R.color.text_blue));
            }

            // Re-tagged on every bind, so a recycled view reports the position it currently shows.
            holder.itemView.setTag(position);
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        @Override
        public int getItemCount() {
            return floorCodes.size();
        }

        public class FloorViewHolder extends RecyclerView.ViewHolder {
            TextView floorNumberText;

            public FloorViewHolder(View itemView) {
                super(itemView);
                floorNumberText = (TextView) itemView.findViewById(R.id.floor_Number);
            }
        }

        public void selectPosition(View v, int position) {
            selectedPosition = position;
            // Rebinds every item, so the old highlight is cleared and the new one drawn. For
            // example, going from floor 0 to floor 2 restyles both.
            notifyDataSetChanged();
        }
    }


    /**
     * Adds a fixed left gap, in pixels, in front of each strip item but the first, spacing the
     * floor buttons apart.
     */
    public class LeftMarginDecoration extends RecyclerView.ItemDecoration {
        private int leftMargin;

        public LeftMarginDecoration(int leftMargin) {
            this.leftMargin = leftMargin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the left side is set. The other sides of outRect keep their values, so no
            // vertical spacing is added.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = leftMargin;
            }
        }
    }
}
