/*
 * Feeds an expandable list where each group is one patient and each child is one of that patient's
 * cards. Group rows show the first comma-separated field of the patient string and swap two icons
 * when expanded. Child rows either show a card's type and number or, for a patient with no cards,
 * a single placeholder row whose handle opens AddCardActivity with fields taken from the patient
 * string. Both row kinds reuse recycled views through holders stored as the view's tag.
 * getChildrenCount signals the no-card case by returning 1, and getChildView detects that case
 * again from the card list size.
 */
package com.welsadex.healthyhebei.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.PatientAndCardBean;
import com.welsadex.healthyhebei.ui.my.AddCardActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import java.util.List;

public class AppointExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Backing data, read by index on every call, so each patient's cardList must be non-null.
     */
    private List<PatientAndCardBean> pacList;
    private LayoutInflater inflater;
    // true when the last queried group has cards
    public boolean hasCards;

    public AppointExpandAdapter(Context context, List<PatientAndCardBean> pacList){
        this.context=context;
        this.pacList=pacList;
        this.inflater = LayoutInflater.from(context);;
    }
    @Override
    public int getGroupCount() {
        return pacList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A patient without cards still gets one child, so the group can expand to the placeholder
        // row built in getChildView; e.g. 0 cards gives 1 child, 3 cards give 3 children.
        if(pacList.get(groupPosition).cardList.size()==0){
            hasCards = false;
            return 1;
        }else{
            hasCards = true;
            return pacList.get(groupPosition).cardList.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return pacList.get(groupPosition).patientStr;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return pacList.get(groupPosition).cardList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so ids do not follow items when
        // the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A row is inflated only when no recycled view is offered; its looked-up views are cached
        // in a Holder on the tag so reused rows skip findViewById.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_group, parent, false);
            holder.textView= (TextView) convertView.findViewById(R.id.Name);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.indicator= (ImageView) convertView.findViewById(R.id.indicator);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // patientStr is a comma-separated record; the group row shows only its first field, and a
        // null record leaves whatever text the recycled row last held.
        if(pacList.get(groupPosition).patientStr != null){
            String patientStr0 [] = pacList.get(groupPosition).patientStr.split(",");
            if(patientStr0 != null){
                holder.textView.setText(patientStr0[0]);
            }
        }

        // Both images are set in each branch because a recycled row may still carry the other
        // state's drawables.
        if (isExpanded) {
            holder.image.setImageResource(R.drawable.group_ok);
            holder.indicator.setImageResource(R.drawable.down_select);
        } else {
            holder.image.setImageResource(R.drawable.group_no);
            holder.indicator.setImageResource(R.drawable.right);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final  int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_expand, parent, false);
            childHolder.image = (ImageView) convertView.findViewById(R.id.icon);
            childHolder.type = (TextView) convertView.findViewById(R.id.content);
            childHolder.exit = (LinearLayout)convertView.findViewById(R.id.exit);
            childHolder.existence = (LinearLayout)convertView.findViewById(R.id.existence);
            childHolder.cardHandle =  (TextView)convertView.findViewById(R.id.exit_handle);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        // With cards the existence layout is shown and the placeholder hidden, otherwise the
        // reverse; both visibilities are set each time since the row may have been recycled from
        // the other case.
        if(pacList.get(groupPosition).cardList.size()!=0){
            childHolder.existence.setVisibility(View.VISIBLE);
            childHolder.exit .setVisibility(View.GONE);
            for(int i=0;i<pacList.size();i++) {
                if(pacList.get(i).patientStr != null){
                    String patientArray [] = pacList.get(i).patientStr.split(",");
                    if(patientArray != null){
                        // The row text is the card type and card number, joined by two spaces, of
                        // the card at childPosition.
                        childHolder.type.setText(pacList.get(groupPosition).cardList.get(childPosition).CardType + "  " +pacList.get(groupPosition).cardList.get(childPosition).CardNo );
                    }
                }
            }
        }else{
            childHolder.existence.setVisibility(View.GONE);
            childHolder.exit .setVisibility(View.VISIBLE);
            // The placeholder's handle is shown only when field index 22 of the comma-split
            // hosExtend preference equals "true", so the stored string must split into at least 23
            // fields; if the preference is null the handle keeps its previous visibility.
            String hosExtendStr = PreferenceUtils.getString(context,"hosExtend");
            if(hosExtendStr != null){
                String hosExtendArray [] = hosExtendStr.split(",");
                if(hosExtendArray != null){
                    if(hosExtendArray[22].equals("true")){
                        childHolder.cardHandle.setVisibility(View.VISIBLE);
                    }else{
                        childHolder.cardHandle.setVisibility(View.GONE);
                    }
                }
            }

            // A new listener replaces the previous one on each bind, so a recycled row always
            // opens the card screen for the group it now shows.
            childHolder.cardHandle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String patientId = null;
                    String personCode = null;
                    // Fields 1 and 3 of the patient record become the patientId and personCode
                    // extras, so the record must hold at least four fields.
                    String patientArray [] = pacList.get(groupPosition).patientStr.split(",");
                    if(patientArray != null){
                        patientId = patientArray[1];
                        personCode = patientArray[3];
                    }
                    if(patientId !=null && personCode != null){
                        Intent intent = new Intent(context, AddCardActivity.class);
                        intent.putExtra("patientId",patientId);
                        intent.putExtra("personCode",personCode);
                        context.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the group row's views; stored as that row's tag.
     */
    private class Holder {
        ImageView image;
        ImageView indicator;
        TextView textView;
    }

    /**
     * Caches the child row's views; existence holds the card text and exit holds the add-card
     * handle.
     */
    private class ChildHolder {
        LinearLayout existence;
        ImageView image;
        TextView type;
        LinearLayout exit;
        TextView handle;
        TextView cardHandle;
    }
}
