/*
 * Turns raw track and car data into map overlay settings for a car trace screen, converting each
 * WGS84 point to Baidu coordinates through ZoomMapUtils. getLineOptions splits a point list into
 * two-point segments coloured by getTrackColor, getFinalOptions folds neighbouring same-colour
 * segments together, and drawLine hands the result to a ZoomMapManager. The handle* methods build
 * single markers (car position, shade, alarm) with their type, z-level and click settings, and
 * addStartEndMaker places the begin and end markers. The two get*Exp methods load sample trace
 * entities from bundled JSON, falling back to empty entities.
 */
package com.cyrotia.fleet.car.trace.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.map.ZoomMapManager;
import com.cyrotia.fleet.map.model.ZoomMapLineOptions;
import com.cyrotia.fleet.map.model.ZoomMapMarker;
import com.cyrotia.fleet.map.util.ZoomMapConstant;
import com.cyrotia.fleet.map.util.ZoomMapUtils;
import com.cyrotia.fleet.util.MyJsonUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.webserver.result.CarLocationInfo;
import com.cyrotia.fleet.webserver.result.GpsLatLng;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceAlarmEntity;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceDetailEntity;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceLstEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹详情相关的工具方法
 */
public class TrackDetailUtils {

  /**
   * 获取轨迹线颜色
   */
  public static int getTrackColor(Context context, double speed) {

    // Speed bands: below 5, 5 to under 10, 10 to under 25, and everything else; a speed of 12
    // lands in the yellow band, while 25 or more, and also NaN (every comparison is false), lands
    // in green.
    int color;
    // 根据速度划分颜色
    if (speed < 5) {
      color = context.getResources().getColor(R.color.car_detection_result_color);
    } else if (5 <= speed && speed < 10) {
      color = context.getResources().getColor(R.color.track_orange_line);
    } else if (10 <= speed && speed < 25) {
      color = context.getResources().getColor(R.color.track_yellow_line);
    } else {
      color = context.getResources().getColor(R.color.track_green_line);
    }
    return color;
  }


  /**
   * 合并相邻同色的画线配置
   */
  public static List<ZoomMapLineOptions> getFinalOptions(List<ZoomMapLineOptions> optionsList) {

    // A new list is always returned, empty for null or empty input, so callers can iterate the
    // result without a null check.
    List<ZoomMapLineOptions> newOptionsList;

    if (optionsList == null || optionsList.isEmpty()) {
      newOptionsList = new ArrayList<ZoomMapLineOptions>();
    } else {
      newOptionsList = new ArrayList<ZoomMapLineOptions>();
      for (int i = 0; i < optionsList.size(); i++) {
        ZoomMapLineOptions o = optionsList.get(i);
        // Null entries are skipped and never become the comparison target for the next entry.
        if (o != null) {

          if (newOptionsList.isEmpty()) {
            newOptionsList.add(o);
          } else {
            ZoomMapLineOptions lastO = newOptionsList.get(newOptionsList.size() - 1);
            // Only the last kept entry is compared, so the merge works on runs: red, red, green,
            // red gives three lines, not two.
            if (o.color != lastO.color) {
              newOptionsList.add(o);
            } else {
              // 同色时只把当前配置的最后一个点并入上一条线
              List<GpsLatLng> latLngs = o.points;
              // The earlier entry's own points list is extended in place, so the caller's option
              // objects change too; with two-point segments A(p0,p1), B(p1,p2) of one colour and
              // C(p2,p3) of another, the result is A(p0,p1,p2) and C.
              if (lastO.points != null && latLngs != null && latLngs.size() > 0) {
                lastO.points.add(latLngs.get(latLngs.size() - 1));
              }
            }
          }
        }
      }
    }
    return newOptionsList;
  }

  /**
   * 处理车辆位置信息
   */
  public static ZoomMapMarker handleCarLocationData(CarLocationInfo info, String typeKey) {

    // info is dereferenced at once, so it must not be null; the whole object is stored in the
    // marker's Bundle under typeKey for later lookup on click.
    GpsLatLng point = new GpsLatLng(info.lat, info.lng);
    Bundle localBundle = new Bundle();
    localBundle.putSerializable(typeKey, info);

    ZoomMapMarker option = new ZoomMapMarker();
    option.setLatLng(ZoomMapUtils.coordinateFromWgs84ToBaidu(point));
    String license = info.license;
    // A missing licence becomes an empty title rather than null.
    if (license == null) {
      license = "";
    }
    option.setTitle(license);
    option.setDirection(info.direction);
    option.setAnchorY(0.5f);
    option.setType(ZoomMapConstant.MARKER_TYPE_CAR_LOCATION);

    option.setExtraInfo(localBundle);
    option.setHasInfoWindowShowed(false);
    option.setZIndex(ZoomMapConstant.MARKER_LEVEL_1);
    option.setClickable(true);
    option.setTop(false);
    return option;
  }

  /**
   * Builds a hidden, non-clickable marker at z-level 2 for the given WGS84 point; it stays
   * invisible until some caller makes it visible.
   */
  public static ZoomMapMarker handleShade(Context context, GpsLatLng latLng) {

    ZoomMapMarker option = new ZoomMapMarker();
    option.setLatLng(ZoomMapUtils.coordinateFromWgs84ToBaidu(latLng));
    Drawable localDrawable = context.getResources().getDrawable(R.drawable.a);
    option.setMarkerDrawable(localDrawable);
    option.setZIndex(ZoomMapConstant.MARKER_LEVEL_2);
    option.setAnchorY(0.5f);
    option.setType(ZoomMapConstant.MARKER_TYPE_SHADE);

    option.setHasInfoWindowShowed(false);
    option.setClickable(false);
    option.setVisible(false);
    return option;
  }

  /**
   * 处理报警信息
   */
  public static ZoomMapMarker handleActionData(CarTraceAlarmEntity info, Bitmap bitmap, String title) {

    GpsLatLng point = new GpsLatLng(info.getLatitude(), info.getLongitude());

    // The Bundle maps the caller's title key to the alarm name, while the visible title joins name
    // and time with two spaces.
    Bundle localBundle = new Bundle();
    localBundle.putString(title, info.getAlarmName());

    ZoomMapMarker option = new ZoomMapMarker();
    option.setMarkerBitmap(bitmap);
    option.setLatLng(ZoomMapUtils.coordinateFromWgs84ToBaidu(point));
    option.setTitle(info.getAlarmName() + "  " + info.getAlarmTime());
    option.setDes(info.getAlarmDes());
    option.setAnchorY(0.5f);
    option.setType(ZoomMapConstant.MARKER_TYPE_DRIVE_ACTION);

    option.setExtraInfo(localBundle);
    option.setHasInfoWindowShowed(false);
    return option;
  }


  /**
   * 绘制轨迹线
   *
   * @param optionsList 所有画线的配置
   * @param mMapManager ZoomMapManager对象
   */
  public static void drawLine(List<ZoomMapLineOptions> optionsList, ZoomMapManager mMapManager) {
    // Nothing is drawn when the list is null or empty or the manager is null; null entries inside
    // the list are skipped.
    if (optionsList != null && optionsList.size() >= 1) {
      if (mMapManager != null) {
        for (ZoomMapLineOptions options : optionsList) {
          if (options != null) {
            mMapManager.drawLine(options);
          }
        }
      }
    }
  }

  /**
   * 解析返回的轨迹信息，根据速度设置颜色
   *
   * @param map 元数据集合
   * @return 返回画线配置信息集合和转换坐标后的集合
   */
  public static Object[] getLineOptions(@NonNull List<GpsLatLng> map, Context context) {
    // Slot 0 holds the List of ZoomMapLineOptions and slot 1 the List of converted points, so
    // callers must cast each slot back to its list type.
    Object[] objects = new Object[2];
    List<ZoomMapLineOptions> mOptionsList = new ArrayList<>();
    //地图上画线的坐标
    List<GpsLatLng> pointList = new ArrayList<>();
    //移动至最合适视图集合
    List<GpsLatLng> framedPointList = new ArrayList<>();

    // For n input points this yields n-1 segments; with fewer than two points the loop never runs
    // and both lists come back empty.
    for (int i = 0; i < map.size() - 1; i++) {
      int color;
      double speed;
      // The speed is fixed at 100, so every segment takes the last band of getTrackColor.
      speed = 100;
      color = TrackDetailUtils.getTrackColor(context, speed);

      GpsLatLng latLng = new GpsLatLng(map.get(i).latitude, map.get(i).longitude);
      latLng = ZoomMapUtils.coordinateFromWgs84ToBaidu(latLng);
      pointList.add(latLng);
      // Each inner point is added to the framing list twice, once as a segment end and once as the
      // next start: p0,p1,p2 gives p0,p1,p1,p2.
      framedPointList.add(latLng);

      latLng = new GpsLatLng(map.get(i + 1).latitude, map.get(i + 1).longitude);
      latLng = ZoomMapUtils.coordinateFromWgs84ToBaidu(latLng);
      pointList.add(latLng);
      framedPointList.add(latLng);

      ZoomMapLineOptions options = new ZoomMapLineOptions();
      options.points(pointList)
          .color(color)
          .isDottedLine(false)
          .with(12);
      mOptionsList.add(options);
      // A fresh list per segment keeps each option's points separate, which getFinalOptions relies
      // on when it appends points to the previous option.
      pointList = new ArrayList<>();
    }

    objects[0] = mOptionsList;
    objects[1] = framedPointList;
    return objects;
  }

  /**
   * 在地图添加起终点标记
   */
  public static void addStartEndMaker(List<GpsLatLng> pointList, ZoomMapMarker mBeginMarker, ZoomMapMarker mEndMarker, ZoomMapManager mMapManager) {
    // With a single point, both markers get the same position.
    if (pointList != null && pointList.size() >= 1) {

      GpsLatLng beginLanLng = new GpsLatLng(pointList.get(0).latitude, pointList.get(0).longitude);

      GpsLatLng endLanLng =
          new GpsLatLng(pointList.get(pointList.size() - 1).latitude,
              pointList.get(pointList.size() - 1).longitude);

      ZoomMapUtils.coordinateFromWgs84ToBaidu(beginLanLng);
      mBeginMarker.setLatLng(beginLanLng);

      ZoomMapUtils.coordinateFromWgs84ToBaidu(endLanLng);
      mEndMarker.setLatLng(endLanLng);

      if (mMapManager != null) {
        // Both markers go through clearMapMarker before addOverlayItem adds them together.
        mMapManager.clearMapMarker(mBeginMarker);
        mMapManager.clearMapMarker(mEndMarker);

        mMapManager.addOverlayItem(mBeginMarker, mEndMarker);
      }
    }
  }

  /**
   * Returns a new empty CarTraceLstEntity when trackItem.json yields no text or fails to parse,
   * printing the stack trace in the parse case.
   */
  public static CarTraceLstEntity getTraceLstExp(Context context) {
    String jsonString = MyTextUtils.getJson(context, "trackItem.json");
    if (TextUtils.isEmpty(jsonString)) {
      return new CarTraceLstEntity();
    }
    // The anonymous TypeToken subclass captures the target type for MyJsonUtils.jsonToBean.
    Type type = new TypeToken<CarTraceLstEntity>() {
    }.getType();
    CarTraceLstEntity objectList;
    try {
      objectList = MyJsonUtils.jsonToBean(jsonString, type);
    } catch (Exception e) {
      e.printStackTrace();
      objectList = new CarTraceLstEntity();
    }
    return objectList;
  }

  /**
   * Same pattern as getTraceLstExp, but reads trackList.json into a CarTraceDetailEntity.
   */
  public static CarTraceDetailEntity getTraceDetailExp(Context context) {
    String jsonString = MyTextUtils.getJson(context, "trackList.json");
    if (TextUtils.isEmpty(jsonString)) {
      return new CarTraceDetailEntity();
    }
    Type type = new TypeToken<CarTraceDetailEntity>() {
    }.getType();
    CarTraceDetailEntity objectList;
    try {
      objectList = MyJsonUtils.jsonToBean(jsonString, type);
    } catch (Exception e) {
      e.printStackTrace();
      objectList = new CarTraceDetailEntity();
    }
    return objectList;
  }
}
