// Small working replacement for the Baidu trace ("鹰眼") client and its track server (not served here): records the device position while gathering and answers track queries from that record.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.TraceLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device position is the system property "location.latlng" ("lat,lng"), the same one the
 * location stand-in reads. While gathering, it is read at once and then every 5 seconds on the
 * main thread; each read that finds a position is recorded with the current time under the
 * started trace's service id and entity name, in a store shared by every client of the process.
 * Setting the property again moves the device. Every answer arrives on the main thread after the
 * call returns; status 0 is success.
 */
public class LBSTraceClient {

    private static final String LOCATION_PROPERTY = "location.latlng";
    private static final long GATHER_INTERVAL_MS = 5000;
    private static final double EARTH_RADIUS_M = 6371000.0;
    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_FAILED = 1;

    /** Recorded points per "serviceId/entityName", oldest first. */
    private static final Map<String, List<TrackPoint>> RECORDS = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Trace trace;
    private boolean gathering;

    private final Runnable gather = new Runnable() {
        @Override
        public void run() {
            if (!gathering) {
                return;
            }
            LatLng position = readPosition();
            if (position != null) {
                String key = key(trace.getServiceId(), trace.getEntityName());
                List<TrackPoint> points = RECORDS.get(key);
                if (points == null) {
                    points = new ArrayList<>();
                    RECORDS.put(key, points);
                }
                points.add(new TrackPoint(position, System.currentTimeMillis() / 1000));
            }
            mainHandler.postDelayed(this, GATHER_INTERVAL_MS);
        }
    };

    public LBSTraceClient(Context context) {
    }

    /** Custom attributes are not stored by this replacement, so the listener is never called. */
    public void setOnCustomAttributeListener(OnCustomAttributeListener listener) {
    }

    public void startTrace(Trace trace, final OnTraceListener listener) {
        this.trace = trace;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartTraceCallback(STATUS_SUCCESS, "success");
            }
        });
    }

    /** Stopping the trace also stops gathering. */
    public void stopTrace(Trace trace, final OnTraceListener listener) {
        gathering = false;
        mainHandler.removeCallbacks(gather);
        this.trace = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopTraceCallback(STATUS_SUCCESS, "success");
            }
        });
    }

    /** Fails with status 1 unless startTrace was called on this client first. */
    public void startGather(final OnTraceListener listener) {
        final boolean started = trace != null;
        if (started) {
            gathering = true;
            mainHandler.removeCallbacks(gather);
            mainHandler.post(gather);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    listener.onStartGatherCallback(STATUS_SUCCESS, "success");
                } else {
                    listener.onStartGatherCallback(STATUS_FAILED, "trace not started");
                }
            }
        });
    }

    public void stopGather(final OnTraceListener listener) {
        gathering = false;
        mainHandler.removeCallbacks(gather);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopGatherCallback(STATUS_SUCCESS, "success");
            }
        });
    }

    /** The device position now; status 1 with zero coordinates when no position is set. */
    public void queryRealTimeLoc(final LocRequest request, final OnEntityListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LatLng position = readPosition();
                long now = System.currentTimeMillis() / 1000;
                if (position != null) {
                    listener.onReceiveLocation(new TraceLocation(request.getTag(), STATUS_SUCCESS, "success",
                            position.latitude, position.longitude, now));
                } else {
                    listener.onReceiveLocation(new TraceLocation(request.getTag(), STATUS_FAILED, "no location",
                            0, 0, now));
                }
            }
        });
    }

    /** The last recorded point; status 1 and a null point when the entity has none. */
    public void queryLatestPoint(final LatestPointRequest request, final OnTrackListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<TrackPoint> points = RECORDS.get(key(request.getServiceId(), request.getEntityName()));
                if (points == null || points.isEmpty()) {
                    listener.onLatestPointCallback(new LatestPointResponse(request.getTag(), STATUS_FAILED,
                            "no track point", null));
                } else {
                    TrackPoint last = points.get(points.size() - 1);
                    listener.onLatestPointCallback(new LatestPointResponse(request.getTag(), STATUS_SUCCESS,
                            "success", new LatestPoint(last.getLocation(), last.getLocTime())));
                }
            }
        });
    }

    /** Metres along the points recorded from startTime to endTime (seconds, both included). */
    public void queryDistance(final DistanceRequest request, final OnTrackListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<TrackPoint> points = pointsIn(request.getServiceId(), request.getEntityName(),
                        request.getStartTime(), request.getEndTime());
                listener.onDistanceCallback(new DistanceResponse(request.getTag(), STATUS_SUCCESS, "success",
                        distanceOf(points)));
            }
        });
    }

    /** The points recorded from startTime to endTime (seconds, both included), oldest first. */
    public void queryHistoryTrack(final HistoryTrackRequest request, final OnTrackListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<TrackPoint> points = pointsIn(request.getServiceId(), request.getEntityName(),
                        request.getStartTime(), request.getEndTime());
                listener.onHistoryTrackCallback(new HistoryTrackResponse(request.getTag(), STATUS_SUCCESS,
                        "success", points, distanceOf(points)));
            }
        });
    }

    private static String key(long serviceId, String entityName) {
        return serviceId + "/" + entityName;
    }

    private static LatLng readPosition() {
        String latLng = System.getProperty(LOCATION_PROPERTY);
        if (latLng == null) {
            return null;
        }
        String[] parts = latLng.split(",");
        return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    private static List<TrackPoint> pointsIn(long serviceId, String entityName, long startTime, long endTime) {
        List<TrackPoint> result = new ArrayList<>();
        List<TrackPoint> points = RECORDS.get(key(serviceId, entityName));
        if (points != null) {
            for (TrackPoint point : points) {
                if (point.getLocTime() >= startTime && point.getLocTime() <= endTime) {
                    result.add(point);
                }
            }
        }
        return result;
    }

    /** Sum of the great-circle (haversine) steps between consecutive points, in metres. */
    private static double distanceOf(List<TrackPoint> points) {
        double distance = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLng from = points.get(i - 1).getLocation();
            LatLng to = points.get(i).getLocation();
            double lat1 = Math.toRadians(from.latitude);
            double lat2 = Math.toRadians(to.latitude);
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(to.longitude - from.longitude);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            distance += 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
        }
        return distance;
    }
}
