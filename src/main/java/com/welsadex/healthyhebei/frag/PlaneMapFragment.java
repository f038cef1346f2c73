/*
 * Shows a hospital's building floor plan as a zoomable, rotatable image. initView reads the
 * Hospital2BeanN passed in the fragment arguments, then posts its hospital code to the server. The
 * callback shows the first returned picture, or an empty-state text when the list is empty or that
 * picture is blank. The loading indicator is shown before the request and hidden when a response
 * succeeds.
 */
package com.welsadex.healthyhebei.frag;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.Hospital2BeanN;
import com.welsadex.healthyhebei.bean.PlaneMapBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 平面图
 */
public class PlaneMapFragment extends BaseFragment {

    TextView emptyNaviView;
    PhotoView planeMapImage;
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();

    private Hospital2BeanN hospitalInfo;


    @Override
    public void initView() {
        emptyNaviView = (TextView)rootView.findViewById(R.id.tv_empty_navi);
        planeMapImage = (PhotoView) rootView.findViewById(R.id.planeMap_image);
        // Turns on PhotoView's touch gestures, plus rotation, for the plan image.
        planeMapImage.enable();
        planeMapImage.enableRotate();
        // The fragment must be created with a serializable "hospitalInfo" argument, and it must be
        // read before loadPlaneMap, which uses its hospital code.
        hospitalInfo = (Hospital2BeanN)(getArguments().getSerializable("hospitalInfo"));
        loadPlaneMap();
    }

    private void loadPlaneMap()      {
        showLoading();
        buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getBuildPictureByHospitalCode","hospitalCode",String.valueOf(hospitalInfo.getHospitalCode()))
                .execute(new JsonResponseCallback<BBean<List<PlaneMapBeanN>>>(){

                    @Override
                    public void onSuccess(Response<BBean<List<PlaneMapBeanN>>> result) {
                        hideLoading();
                        List<PlaneMapBeanN> data = result.body().data;
                        // Only the first entry's picture is used; any further entries are ignored.
                        if (!data.isEmpty()) {
                            // A blank picture URL is treated like no data, so the empty-state text
                            // replaces the image.
                            if (TextUtils.isEmpty(data.get(0).getBuildPicture()))   {
                                emptyNaviView.setVisibility(View.VISIBLE);
                                planeMapImage.setVisibility(View.GONE);
                            } else {
                                emptyNaviView.setVisibility(View.GONE);
                                planeMapImage.setVisibility(View.VISIBLE);
                                Picasso.with(getActivity()).load(TextUtils.isEmpty(data.get(0).getBuildPicture())?"http":data.get(0).getBuildPicture())
                                        .placeholder(R.drawable.bg_vp)
                                        .into(planeMapImage);
                            }

                        } else {
                            // An empty result list also shows the empty-state text instead of the
                            // image.
                            emptyNaviView.setVisibility(View.VISIBLE);
                            planeMapImage.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels OkHttpUtils requests tagged with this fragment once it is destroyed.
        if (httpClient != null)
            httpClient.cancelTag(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plane_map;
    }
}
