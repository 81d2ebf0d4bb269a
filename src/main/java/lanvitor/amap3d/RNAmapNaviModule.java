/*
 * Bridges AMap driving navigation to React Native in two ways. startDrivingNavigationView turns
 * the JS start, end and waypoint maps into Intent extras and opens AmapNaviActivity.
 * calculateDriveRoute asks a lazily created AMapNavi to plan routes and stores the JS promise in
 * mPromise. The module is registered as that AMapNavi's listener, so the AMapCalcRouteResult
 * success or failure callback later settles the promise and destroys the navigator. Only one
 * pending promise is held at a time, and both callbacks clear it once it is settled.
 */
package lanvitor.amap3d;

import android.content.Intent;
import android.util.Log;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the JS-facing module and as its own AMapNaviListener, so route results come back to
 * the same object that holds the pending promise.
 */
public class RNAmapNaviModule extends ReactContextBaseJavaModule implements AMapNaviListener {

    private final ReactApplicationContext reactContext;
    /**
     * Holds this instance and is passed to addAMapNaviListener whenever a new navigator is
     * created.
     */
    private  RNAmapNaviModule rnAmapNaviModule;
    /**
     * Each list holds exactly one point (start here, end below), cleared and refilled on every
     * calculateDriveRoute call.
     */
    protected  final List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
    protected final List<NaviLatLng> eList = new ArrayList<NaviLatLng>();

    public RNAmapNaviModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Privacy display and agreement are both set true at construction, before getInstance can
        // create an AMapNavi.
        NaviSetting.updatePrivacyShow(getReactApplicationContext(),true,true);
        NaviSetting.updatePrivacyAgree(getReactApplicationContext(),true);
        rnAmapNaviModule =this;
    }

    @Override
    public String getName() {
        // JS reaches this module under this name in NativeModules.
        return "RNAmapNavi";
    }
    private  AMapNavi mAMapNavi;

    /**
     * Creates the navigator only when none exists and registers the listener once per instance; a
     * checked AMapException is rethrown unchecked.
     */
    private AMapNavi getInstance(){
        if(mAMapNavi == null){
            try {
                mAMapNavi = AMapNavi.getInstance(reactContext);

            } catch (AMapException e) {
                throw new RuntimeException(e);
            }
            mAMapNavi.addAMapNaviListener(rnAmapNaviModule);
        }
        return mAMapNavi;
    }
    /**
     * Dereferences mAMapNavi, so it must only run after getInstance has built one; nulling the
     * field makes the next getInstance create and register a fresh navigator.
     */
    private void destroyAMapNavi(){
        mAMapNavi.addAMapNaviListener(null);
        AMapNavi.destroy();
        mAMapNavi = null;
    }
    /**
     * Every waypoint map and both point maps must carry numeric latitude and longitude keys. The
     * promise resolves true as soon as the activity is started, not when navigation ends.
     */
    @ReactMethod
    public  void startDrivingNavigationView(ReadableMap sPoint, ReadableMap ePoint,
                                            ReadableArray wayList,Integer drivingStrategy,Integer isEmulator, Promise promise ){
        List<NaviLatLng> mWayPointList = new ArrayList<>();
        for (  int i = 0; i < wayList.size();i++ ) {
            ReadableMap wayPointer = wayList.getMap(i);
            NaviLatLng cur = new NaviLatLng();
            cur.setLatitude(wayPointer.getDouble("latitude"));
            cur.setLongitude(wayPointer.getDouble("longitude"));
            mWayPointList.add(cur);
        }
        final Intent intent = new Intent(getReactApplicationContext(), AmapNaviActivity.class);
        intent.putExtra("start_latitude", sPoint.getDouble("latitude"));
        intent.putExtra("start_longitude", sPoint.getDouble("longitude"));
        intent.putExtra("end_latitude", ePoint.getDouble("latitude"));
        intent.putExtra("end_longitude", ePoint.getDouble("longitude"));
        // The cast selects the Serializable overload of putExtra, so the list travels as one
        // extra.
        intent.putExtra("mWayPointList",(Serializable) mWayPointList);
        intent.putExtra("drivingStrategy",drivingStrategy);
        // The isEmulator value is stored under the key drivingDistance, and the activity must read
        // it by that key.
        intent.putExtra("drivingDistance",isEmulator);
        getCurrentActivity().startActivity(intent);
        promise.resolve(true);
    }

    /**
     * Returns through mPromise, which is resolved or rejected in onCalculateRouteSuccess or
     * onCalculateRouteFailure; an empty wayArray plans a direct start-to-end route.
     */
    @ReactMethod
    public void calculateDriveRoute(ReadableMap sPoint, ReadableMap ePoint,ReadableArray wayArray,Integer drivingStrategy,Promise promise) {
//        驾车路径规划服务 需要一个已初始化的AMapNavi对象引用。
        sList.clear();
        eList.clear();
        sList.add(new NaviLatLng(sPoint.getDouble("latitude"), sPoint.getDouble("longitude")));
        eList.add(new NaviLatLng(ePoint.getDouble("latitude"), ePoint.getDouble("longitude")));
        List<NaviLatLng> mWayPointList = new ArrayList<>();
        for (int i = 0; i < wayArray.size(); i++) {
            ReadableMap item =wayArray.getMap(i);
            NaviLatLng naviLatLng = new NaviLatLng();
            naviLatLng.setLatitude(item.getDouble("latitude"));
            naviLatLng.setLongitude(item.getDouble("longitude"));
            mWayPointList.add(naviLatLng);
        }
        // Calling getInstance here creates the navigator if needed, which also registers this
        // module to receive the result callbacks.
        getInstance().calculateDriveRoute(sList, eList, mWayPointList,drivingStrategy);
        // The promise is stored only after the request is issued; a later call before the callback
        // replaces it.
        this.mPromise = promise;
    }
    protected Promise mPromise;
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        // With no pending request there is nothing to resolve, and the navigator is left in place.
        if(mPromise == null)return;
        // 获取规划结果
        try {
            // Each map entry becomes one JS object, pushed in HashMap key order. For example, a
            // single path gives an array of one object with allLength, allTime, labels,
            // mainRoadInfo, pathId, tollCost, coordList, startPoint and endPoint.
            HashMap<Integer, AMapNaviPath> mAMapNaviPathMap = AMapNavi.getInstance(reactContext).getNaviPaths();
            WritableArray pathArray = Arguments.createArray();
            for (Integer integer : mAMapNaviPathMap.keySet()) {
//                获取整体数据
                 AMapNaviPath aMapNaviPath = mAMapNaviPathMap.get(integer);
                WritableMap pathMap = Arguments.createMap();
                pathMap.putInt("allLength", aMapNaviPath.getAllLength());
                pathMap.putInt("allTime", aMapNaviPath.getAllTime());
                pathMap.putString("labels", aMapNaviPath.getLabels());
                pathMap.putString("mainRoadInfo",aMapNaviPath.getMainRoadInfo());
                // The bridge map has no long setter, so the path id is written as a double.
                pathMap.putDouble("pathId", aMapNaviPath.getPathid());
                pathMap.putInt("tollCost", aMapNaviPath.getTollCost());
//                获取coordList
                List<NaviLatLng> coordList = aMapNaviPath.getCoordList();
                WritableArray coordListArr = Arguments.createArray();
                for (NaviLatLng naviLatLng : coordList) {
                    WritableMap item =Arguments.createMap();
                    item.putDouble("latitude", naviLatLng.getLatitude());
                    item.putDouble("longitude", naviLatLng.getLongitude());
                    coordListArr.pushMap(item);
                }
                pathMap.putArray("coordList",coordListArr);
//                添加开始、结束点
                WritableMap sMap = Arguments.createMap();
                sMap.putDouble("latitude", aMapNaviPath.getStartPoint().getLatitude());
                sMap.putDouble("longitude", aMapNaviPath.getStartPoint().getLongitude());
                pathMap.putMap("startPoint",sMap);
                WritableMap eMap = Arguments.createMap();
                eMap.putDouble("latitude", aMapNaviPath.getEndPoint().getLatitude());
                eMap.putDouble("longitude", aMapNaviPath.getEndPoint().getLongitude());
                pathMap.putMap("endPoint", eMap);
//                推送当前路线
                pathArray.pushMap(pathMap);
            }
            // The promise is resolved, then cleared so a repeated callback returns early, and the
            // navigator is destroyed last.
            mPromise.resolve(pathArray);
            mPromise =null;
            Log.i("onCalculateRouteSuccess",""+  mAMapNaviPathMap.toString());
            destroyAMapNavi();
        } catch (AMapException e) {
            // The instance lookup can throw AMapException; it is rethrown unchecked instead of
            // rejecting the promise.
            throw new RuntimeException(e);
        }
    }
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        // Teardown happens before the guard, so the navigator is destroyed even when no promise is
        // pending.
        destroyAMapNavi();
        if(mPromise == null)return;
        // The rejection message joins detail and code with a colon; for code 3 it reads as the
        // detail text followed by ":3".
        mPromise.reject(aMapCalcRouteResult.getErrorDetail()+ ":"+ aMapCalcRouteResult.getErrorCode());
        mPromise = null;
    }

    /**
     * This and every listener method below have empty bodies, so guidance, traffic and display
     * events from the navigator are ignored.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    /**
     * Only the AMapCalcRouteResult overloads act on route results; these int-based variants do
     * nothing.
     */
    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    /**
     * Location updates are not forwarded to JS; route planning here needs no live position.
     */
    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    /**
     * The last empty callback; camera events are dropped like the rest.
     */
    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }
}
