/*
 * Declares the map view's JS actions as abstract methods, each tagged with a WindVaneAction whose
 * nameList holds the matching constant below. A concrete subclass supplies the map behavior, while
 * calls arrive through BaseCnEmbedView's adapter. The constant values are the action strings pages
 * use, so changing one changes the JS-facing name. No action here sets isCheckParamEmpty, so all
 * of them use the annotation's default, and each void method must answer through the inherited
 * handler methods.
 */
package com.milavan.ap.jsbridge.base.embedview;

import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;

public abstract class BaseCnMapEmbedView extends BaseCnEmbedView {

    // 给mapView设置属性
    public static final String ACTION_SET_CENTER = "setCenter";
    /**
     * Like setCenter, these name actions that move or rescale the visible map region; zoomIn and
     * zoomOut step one level, while zoomTo and zoomBy take a zoom value.
     */
    public static final String ACTION_PAN_BY = "panBy";
    public static final String ACTION_ZOOM_IN = "zoomIn";
    public static final String ACTION_ZOOM_OUT = "zoomOut";
    public static final String ACTION_ZOOM_TO = "zoomTo";
    public static final String ACTION_ZOOM_BY = "zoomBy";
    public static final String ACTION_FIT_BOUNDS = "fitBounds";
    public static final String ACTION_CENTER_POSITIONING = "centerPositioning";

    // 添加marker
    public static final String ACTION_ADD_MARKER = "addMarker";
    /**
     * Marker, polygon and location action names. clear removes both markers and polygons, and
     * removeMarker finds its target by the uid given when the marker was added.
     */
    public static final String ACTION_REMOVE_MARKER = "removeMarker";
    public static final String ACTION_CLEAR = "clear";
    public static final String ACTION_MOVE_TO_MY_LOCATION = "moveToMyLocation";
    public static final String ACTION_GET_MY_LOCATION = "getMyLocation";
    public static final String ACTION_ADD_POLYGON = "addPolygon";
    public static final String ACTION_REMOVE_POLYGON = "removePolygon";
    public static final String ACTION_GET_MARKER_INFO = "getMarkerInfo";
    public static final String ACTION_GET_MARKER_COUNT = "getMarkerCount";


    /**
     * 设置地图中心点
     * 入参:{
     *   "lng":0,
     *   "lat":0
     * }
     */
    @WindVaneAction(nameList = ACTION_SET_CENTER)
    public abstract void setCenter(WvActionParam actionParam);

    /**
     * 通过x和y来指定平移的距离
     * 入参:{
     *   "x":100,
     *   "y":0,
     *   "animated": true
     * }
     */
    @WindVaneAction(nameList = ACTION_PAN_BY)
    public abstract void panBy(WvActionParam actionParam);

    /**放大地图(每次放大一个级别，不能指定缩放到一个级别)*/
    @WindVaneAction(nameList = ACTION_ZOOM_IN)
    public abstract void zoomIn(WvActionParam actionParam);

    /**缩小地图(每次缩小一个级别，不能指定缩放到一个级别)*/
    @WindVaneAction(nameList = ACTION_ZOOM_OUT)
    public abstract void zoomOut(WvActionParam actionParam);

    /**
     * 按照指定级别缩放地图
     * 入参:{
     *   "zoom":15.1
     * }
     */
    @WindVaneAction(nameList = ACTION_ZOOM_TO)
    public abstract void zoomTo(WvActionParam actionParam);

    /**
     * 按照指定倍数缩放地图，可以跨级别
     * 入参:{
     *   "zoom":15.1
     * }
     */
    @WindVaneAction(nameList = ACTION_ZOOM_BY)
    public abstract void zoomBy(WvActionParam actionParam);

    /**
     * 设置地图显示范围
     * 入参:{
     *   "northEastLat":0,
     *   "southWestLng":0
     *   "southWestLat":0,
     *   "southWestLng":0
     * }
     */
    @WindVaneAction(nameList = ACTION_FIT_BOUNDS)
    public abstract void fitBounds(WvActionParam actionParam);

    /**
     * No input shape is listed for this action; the implementing subclass decides what it reads
     * from actionParam.
     */
    @WindVaneAction(nameList = ACTION_CENTER_POSITIONING)
    public abstract void centerPositioning(WvActionParam actionParam);


    /**
     * 增加一个marker图标
     * 入参：{
     *     "uid":11,
     *     "anchorX":2,
     *     "anchorY":3,
     *     "lat":30,
     *     "lng":120,
     *     "title":"marker11",
     *     "imgUrl":"icon.png",
     *     "imgWidth":11, //图片宽度
     *     "imgHeight":11 //图片高度
     *     "isTextMarker": false
     * }
     */
    /**
     * 增加文字marker
     * 入参：{
     *     "uid":11,
     *     "isTextMarker": true,
     *     "anchorX":2,
     *     "anchorY":3,
     *     "lat":30,
     *     "lng":120,
     *     "title":"marker11",
     *     "textMarker":{
     *          "bgDrawable":"markerBg1",
     *          "text":"公司",
     *          "textColor":" #FF0000"
     *     }
     * }
     */
    @WindVaneAction(nameList = ACTION_ADD_MARKER)
    public abstract void addMarker(WvActionParam actionParam);

    /**
     * 移除一个marker，根据初始化添加marker时的唯一标识移除
     * 入参：{
     *     "uid":11
     * }
     */
    @WindVaneAction(nameList = ACTION_REMOVE_MARKER)
    public abstract void removeMarker(WvActionParam actionParam);

    /**
     * 清除所有多边形和mark
     */
    @WindVaneAction(nameList = ACTION_CLEAR)
    public abstract void clear(WvActionParam actionParam);

    /**
     * Moves the map rather than reporting data; like every action here it still answers through
     * handlerSuccessResult or handlerFailedResult with the same actionParam.
     */
    @WindVaneAction(nameList = ACTION_MOVE_TO_MY_LOCATION)
    public abstract void moveToMyLocation(WvActionParam actionParam);

    /**
     * A query action: since the method returns void, the location must be sent back as data
     * through handlerSuccessResult.
     */
    @WindVaneAction(nameList = ACTION_GET_MY_LOCATION)
    public abstract void getMyLocation(WvActionParam actionParam);

    /**
     * 添加多边形
     * 入参：{
     *     "id":"room_1",
     *     "points":[
     *          {"lat":1,"lng":1},
     *          {"lat":2,"lng":2},
     *          {"lat":3,"lng":3},
     *          {"lat":4,"lng":4}
     *     ],
     *     "fillColor":"#FF0000",
     *     "strokeColor":"#FF0000",
     *     "strokeWidth":2,
     *     "isGradientColor":true
     * }
     */
    @WindVaneAction(nameList = ACTION_ADD_POLYGON)
    public abstract void addPolygon(WvActionParam actionParam);

    /**
     * 删除多边形
     * 入参：{
     *     "id":"room_1"
     * }
     */
    @WindVaneAction(nameList = ACTION_REMOVE_POLYGON)
    public abstract void removePolygon(WvActionParam actionParam);

    /**
     * getMarkerInfo and getMarkerCount read marker state without changing it, so their answers
     * travel as the data argument of handlerSuccessResult.
     */
    @WindVaneAction(nameList = ACTION_GET_MARKER_INFO)
    public abstract void getMarkerInfo(WvActionParam actionParam);

    @WindVaneAction(nameList = ACTION_GET_MARKER_COUNT)
    public abstract void getMarkerCount(WvActionParam actionParam);

}
