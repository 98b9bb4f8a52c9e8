/*
 * Lets the user pick a map point and returns it to the caller. The starting point is the device's
 * location, and the user can refine it by panning. onCreate builds the views, creates the location
 * client, then configures and starts it. Each fix reaches UserLocationListener, which redraws a
 * single marker; the first fix also centres the map and seeds the chosen point in movelat/movelon.
 * When a pan ends, the map centre becomes the chosen point, and the confirm button hands it back
 * through setResult and finishes.
 */
package com.dq.annliyuan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dq.annliyuan.R;
import com.dq.annliyuan.base.ActivityManager;
import com.jaeger.library.StatusBarUtil;

public class TreasureMapActivity extends Activity {

    private ImageView back_map;
    private MapView mapViewLocation;
    public LocationClient mLocationClient = null;
    /**
     * Created during field initialisation, before onCreate runs, so it is ready to register; its
     * callbacks write the shared fields below and draw on mBaiduMap.
     */
    public BDLocationListener myListener = new UserLocationListener();
    private BaiduMap mBaiduMap;
    /**
     * Cleared by the first location fix, so only that fix moves the camera and resets the chosen
     * point.
     */
    private boolean isFirstLoc = true;
    LatLng ll;
    private Context mContext;
    private double lat;
    private double lon;
    /**
     * movelat/movelon hold the point returned to the caller; they stay 0.0 until the first fix or
     * pan, so confirming before either returns "0.0".
     */
    private double movelat;
    private double movelon;
    private TextView ensure_map;
    private boolean ischange = false;
    private int ispull = 0;
    /**
     * Result code handed to setResult on confirm, which lets the calling activity tell this result
     * apart in onActivityResult.
     */
    private final int RESULT_CODE_LOCATION = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_map);

        ActivityManager.getInstance().addActivity(TreasureMapActivity.this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorActivity), 0);

        mContext = this;

        // Must run before getMap below, since it assigns mapViewLocation.
        initView();

        /***注册定位**/
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);

        // The map is fetched before initLocation starts the client, because every fix callback
        // draws on mBaiduMap.
        mBaiduMap = mapViewLocation.getMap();
        /***数据的初始化**/
        initLocation();

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

                // ispull == 1 or ischange == true each make one finished map move be ignored, and
                // the flag is then reset; only otherwise does the centre become the chosen point.
                if (ispull == 1) {
                    ispull = 0;
                } else if (ischange) {
                    ischange = false;

                } else if (!ischange) {
                    //更新位置
                    LatLng location = mapStatus.target;   //获取中心点的经纬度坐标
                    // The centre after a drag or zoom becomes the point sent back on confirm,
                    // replacing the one set by the first fix.
                    movelat = location.latitude;
                    movelon = location.longitude;
                }

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
        });
    }

    private void initView() {
        back_map = (ImageView) findViewById(R.id.map_close);
        back_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mapViewLocation = (MapView) findViewById(R.id.mapview_treasureMap);
        mapViewLocation.showScaleControl(false);//隐藏比例尺
        mapViewLocation.showZoomControls(false);//隐藏缩放控件

        ensure_map = (TextView) findViewById(R.id.map_ensure);
        ensure_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Serves only as a result carrier: setResult delivers it to whichever activity
                // started this one for a result, so the named class is not launched here.
                // Coordinates travel as strings, e.g. 39.9 becomes "39.9".
                Intent intent = new Intent(mContext, RegisterActivity.class);
                intent.putExtra("lat", String.valueOf(movelat));
                intent.putExtra("lon", String.valueOf(movelon));
                setResult(RESULT_CODE_LOCATION, intent);
                finish();
            }
        });


    }


    /**************
     * 百度定位
     *
     **************/
    private class UserLocationListener implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //经纬度

            lat = bdLocation.getLatitude();
            lon = bdLocation.getLongitude();
            // lat/lon are in bd09ll coordinates, as requested by setCoorType in initLocation.
            ll = new LatLng(lat, lon);
            /****设置定位数据****/
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius()) //定位精度
                    .direction(bdLocation.getDirection())//设置方向
                    .latitude(lat) //维度
                    .longitude(lon) //经度
                    .build();
            mBaiduMap.setMyLocationData(data);
            /***
             * 添加定位图标
             */
            BitmapDescriptor bdA = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ease_icon_marka);
            MarkerOptions ooA = new MarkerOptions().icon(bdA).position(ll);
            //清除地图上所有的覆盖物
            mBaiduMap.clear();
            mBaiduMap.addOverlay(ooA);


            // Only the first fix recentres, zooms to level 16 and sets the chosen point, so later
            // fixes every 5 minutes do not yank the map or the point away from where the user
            // panned.
            if (isFirstLoc) {
                isFirstLoc = false;
                movelat = lat;
                movelon = lon;
                //地图显示自己所在的位置
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 16.0f);
                //设置地图的中心为 当前位置点
                mBaiduMap.animateMapStatus(u);
            }
        }
    }

    /**
     * 设置定位模式相关属性
     */
    private void initLocation() {
        //定位参数的对象 专用于定位的参数设置
        LocationClientOption option = new LocationClientOption();

        //定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //地址类型
        option.setCoorType("bd09ll");//返回百度经纬度

        //多长时间定位多次
        option.setScanSpan(300000);//5分钟 300000

        option.setIsNeedAddress(true);

        option.setOpenGps(true);

        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);

        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);


        // The options must be applied before start, which begins the periodic fixes delivered to
        // myListener.
        mLocationClient.setLocOption(option);
        mLocationClient.start();


    }

    //隐藏软键盘
    public void closeMenu(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window the given view belongs to, and does nothing when no
        // input method is active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view, turns off the location layer and stops the client, so no further
        // fixes arrive after the activity is gone.
        mapViewLocation.onDestroy();
        mBaiduMap.setMyLocationEnabled(false);
        mLocationClient.stop();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs the activity's resume and pause forwarded to it.
        mapViewLocation.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapViewLocation.onPause();
    }


}
