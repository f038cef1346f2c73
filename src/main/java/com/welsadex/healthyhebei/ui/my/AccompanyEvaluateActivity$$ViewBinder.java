/*
 * Wires the evaluation screen's layout views into the activity's fields, and routes clicks on the
 * five star images and the submit button to the activity's handlers. bind looks up every view by
 * resource id in the given source, casts it to the field's type and assigns it. unbind later
 * clears those same fields. bind has to run after the layout is inflated and before any code reads
 * the fields, because the activity's setup and click handlers use them directly.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

/**
 * The type is generic over T so that a subclass of the activity can use the same binding. Every
 * field it assigns must stay non-private in the activity for these direct assignments to compile.
 */
public class AccompanyEvaluateActivity$$ViewBinder<T extends AccompanyEvaluateActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from the source instead of returning null,
        // and the quoted text names the field in that error. A layout missing any of these ids
        // therefore fails here at bind time, not later as a null field.
        target.tvAccompanyType = finder.castView((View)finder.findRequiredView(source,R.id.tv_accompany_evaluate_type,"field 'tvAccompanyType'"),R.id.tv_accompany_evaluate_type,"field 'tvAccompanyType'");
        target.ivPic = finder.castView((View)finder.findRequiredView(source,R.id.image_accompany_evaluate_pic,"field 'ivPic'"),R.id.image_accompany_evaluate_pic,"field 'ivPic'");
        target.tvHuShiName = finder.castView((View)finder.findRequiredView(source,R.id.tv_accompany_evaluate_name,"field 'tvHuShiName'"),R.id.tv_accompany_evaluate_name,"field 'tvHuShiName'");
        target.tvHuShiSex = finder.castView((View)finder.findRequiredView(source,R.id.tv_accompany_evaluate_sex,"field 'tvHuShiSex'"),R.id.tv_accompany_evaluate_sex,"field 'tvHuShiSex'");
        target.tvAccompanyTime = finder.castView((View)finder.findRequiredView(source,R.id.tv_accompany_evaluate_time,"field 'tvAccompanyTime'"),R.id.tv_accompany_evaluate_time,"field 'tvAccompanyTime'");
        target.tvManYiDu = finder.castView((View)finder.findRequiredView(source,R.id.tv_accompany_evaluate_manyidu,"field 'tvManYiDu'"),R.id.tv_accompany_evaluate_manyidu,"field 'tvManYiDu'");
        target.editEva = finder.castView((View)finder.findRequiredView(source,R.id.edit_accompany_evaluate_eva,"field 'editEva'"),R.id.edit_accompany_evaluate_eva,"field 'editEva'");

        // Each star view is both stored in a field and given a listener, so one lookup serves
        // both. Its description names the field and the handler, so a missing id reports both.
        View v1 = (View)finder.findRequiredView(source,R.id.image_accompany_evaluate_x1,"field 'ivX1' and method 'setEva1'");
        target.ivX1 = finder.castView(v1,R.id.image_accompany_evaluate_x1,"field 'ivX1'");
        // ButterKnife's DebouncingOnClickListener collapses rapid repeated clicks, so a fast
        // double tap on this star calls setEva1 once rather than twice.
        v1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setEva1();
            }
        });

        View v2 = (View)finder.findRequiredView(source,R.id.image_accompany_evaluate_x2,"field 'ivX2' and method 'setEva2'");
        target.ivX2 = finder.castView(v2,R.id.image_accompany_evaluate_x2,"field 'ivX2'");
        v2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setEva2();
            }
        });

        View v3 = (View)finder.findRequiredView(source,R.id.image_accompany_evaluate_x3,"field 'ivX3' and method 'setEva3'");
        target.ivX3 = finder.castView(v3,R.id.image_accompany_evaluate_x3,"field 'ivX3'");
        v3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setEva3();
            }
        });

        View v4 = (View)finder.findRequiredView(source,R.id.image_accompany_evaluate_x4,"field 'ivX4' and method 'setEva4'");
        target.ivX4 = finder.castView(v4,R.id.image_accompany_evaluate_x4,"field 'ivX4'");
        v4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setEva4();
            }
        });

        View v5 = (View)finder.findRequiredView(source,R.id.image_accompany_evaluate_x5,"field 'ivX5' and method 'setEva5'");
        target.ivX5 = finder.castView(v5,R.id.image_accompany_evaluate_x5,"field 'ivX5'");
        v5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setEva5();
            }
        });

        // The five check boxes are only assigned here. The activity itself gathers them into an
        // array and sets their text and visibility.
        target.checkBox1 = finder.castView((View)finder.findRequiredView(source,R.id.check_box_pingjia_01,"field 'checkBox1'"),R.id.check_box_pingjia_01,"field 'checkBox1'");
        target.checkBox2 = finder.castView((View)finder.findRequiredView(source,R.id.check_box_pingjia_02,"field 'checkBox2'"),R.id.check_box_pingjia_02,"field 'checkBox2'");
        target.checkBox3 = finder.castView((View)finder.findRequiredView(source,R.id.check_box_pingjia_03,"field 'checkBox3'"),R.id.check_box_pingjia_03,"field 'checkBox3'");
        target.checkBox4 = finder.castView((View)finder.findRequiredView(source,R.id.check_box_pingjia_04,"field 'checkBox4'"),R.id.check_box_pingjia_04,"field 'checkBox4'");
        target.checkBox5 = finder.castView((View)finder.findRequiredView(source,R.id.check_box_pingjia_05,"field 'checkBox5'"),R.id.check_box_pingjia_05,"field 'checkBox5'");


        // The submit button is looked up only to attach a listener and is kept in no field, so
        // unbind has nothing to clear for it. Debouncing lowers the chance that a quick double tap
        // posts the evaluation twice.
        View v6 = (View)finder.findRequiredView(source,R.id.btn_accompany_evaluate_submit,"method 'setBtnSubmit'");
        v6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setBtnSubmit();
            }
        });

    }

    /**
     * Nulls the 17 bound fields so the activity no longer holds its views. The click listeners set
     * in bind stay attached to the views, so a handler that reads a field after this point would
     * see null.
     */
    @Override
    public void unbind(T target) {
        target.tvAccompanyType = null;
        target.ivPic = null;
        target.tvHuShiName = null;
        target.tvHuShiSex = null;
        target.tvAccompanyTime = null;
        target.tvManYiDu = null;
        target.editEva = null;
        target.ivX1 = null;
        target.ivX2 = null;
        target.ivX3 = null;
        target.ivX4 = null;
        target.ivX5 = null;
        target.checkBox1 = null;
        target.checkBox2 = null;
        target.checkBox3 = null;
        target.checkBox4 = null;
        target.checkBox5 = null;
    }
}
