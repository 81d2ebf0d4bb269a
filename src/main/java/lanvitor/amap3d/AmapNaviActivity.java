/*
 * Shows a full-screen AMap navigation view and drives it through the callbacks of the navigation
 * singleton. onCreate builds the view, obtains the AMapNavi instance and registers the listener.
 * The SDK's init-success callback then starts route calculation from the intent extras, and the
 * route-success callback starts guidance. The view gets each activity lifecycle call forwarded,
 * and onDestroy unregisters the listener before destroying the singleton. Cancel or back in the
 * view closes the activity.
 */
package lanvitor.amap3d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.SimpleNaviListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;

import java.util.Collections;
import java.util.List;

/**
 * 驾车导航页：按 RNAmapNaviModule.startDrivingNavigationView 传入的起终点、途经点和策略算路，算路成功后开始导航
 * （drivingDistance 为 1 时模拟导航，否则 GPS 导航）。
 */
public class AmapNaviActivity extends Activity implements AMapNaviViewListener {

    private AMapNaviView mAMapNaviView;
    private AMapNavi mAMapNavi;

    /**
     * Kept in a field so that onDestroy can remove the same instance. SimpleNaviListener lets it
     * override only the two callbacks it uses.
     */
    private final AMapNaviListener mNaviListener = new SimpleNaviListener() {
        @Override
        public void onInitNaviSuccess() {
            calculateDriveRoute();
        }

        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
            // A missing extra reads as 0, so only the value 1 selects emulation; 0 or 2 gives GPS.
            boolean isEmulator = getIntent().getIntExtra("drivingDistance", 0) == 1;
            mAMapNavi.startNavi(isEmulator ? NaviType.EMULATOR : NaviType.GPS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAMapNaviView = new AMapNaviView(this);
        setContentView(mAMapNaviView);
        // The view needs the saved state and every lifecycle call. onResume, onPause,
        // onSaveInstanceState and onDestroy below forward the rest.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
        try {
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        } catch (AMapException e) {
            // getInstance declares a checked exception; rethrowing it unchecked makes the activity
            // fail to start.
            throw new RuntimeException(e);
        }
        mAMapNavi.addAMapNaviListener(mNaviListener);
    }

    @SuppressWarnings("unchecked")
    private void calculateDriveRoute() {
        Intent intent = getIntent();
        // Missing coordinate extras default to 0, giving a point at latitude 0, longitude 0.
        List<NaviLatLng> start = Collections.singletonList(new NaviLatLng(
                intent.getDoubleExtra("start_latitude", 0), intent.getDoubleExtra("start_longitude", 0)));
        List<NaviLatLng> end = Collections.singletonList(new NaviLatLng(
                intent.getDoubleExtra("end_latitude", 0), intent.getDoubleExtra("end_longitude", 0)));
        // Null when the extra is absent, and passed on to calculateDriveRoute as null.
        List<NaviLatLng> wayPoints = (List<NaviLatLng>) intent.getSerializableExtra("mWayPointList");
        // A missing strategy extra selects strategy 0.
        mAMapNavi.calculateDriveRoute(start, end, wayPoints, intent.getIntExtra("drivingStrategy", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mAMapNaviView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        // Removes the same listener instance that onCreate added, before the singleton is
        // destroyed.
        mAMapNavi.removeAMapNaviListener(mNaviListener);
        AMapNavi.destroy();
    }

    @Override
    public void onNaviCancel() {
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        finish();
        // True marks the back click as handled after the activity is finished.
        return true;
    }

    @Override
    public void onNaviSetting() {
    }

    @Override
    public void onNaviMapMode(int i) {
    }

    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onNextRoadClick() {
    }

    @Override
    public void onScanViewButtonClick() {
    }

    @Override
    public void onLockMap(boolean b) {
    }

    @Override
    public void onNaviViewLoaded() {
    }

    @Override
    public void onMapTypeChanged(int i) {
    }

    @Override
    public void onNaviViewShowMode(int i) {
    }
}
