/*
 * Starts and stops Baidu trace recording for the logged-in phone and centres the map on the
 * current position. startAction binds the trace entity to the login phone, then the button acts on
 * the stored "is_gather_started" flag. Starting calls startTrace, and its success callback calls
 * startGather. Stopping calls stopGather, and its callback calls stopTrace. Both flags live in the
 * application's trackConf preferences, so the recording state outlives this screen and survives
 * leaving it.
 */
package com.dq.annliyuan.activity

import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.trace.Trace
import com.baidu.trace.api.entity.OnEntityListener
import com.baidu.trace.api.track.LatestPointResponse
import com.baidu.trace.api.track.OnTrackListener
import com.baidu.trace.model.OnTraceListener
import com.baidu.trace.model.TraceLocation
import com.dq.annliyuan.R
import com.dq.annliyuan.base.AppApplication
import com.dq.annliyuan.base.BaseActivity2
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_locus_map.*

/**
 * 录制轨迹: one button starts the trace service and the gathering, or stops both; the map shows the
 * current position.
 */
class LocusMapActivity : BaseActivity2() {
    // The application object that holds the trace client, the Trace, the service id and the
    // preferences. It is set in startAction before the button or any listener can use it.
    private lateinit var trackApp: AppApplication

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        title_toolBar.text = "录制轨迹"
        backs_toolBar.setOnClickListener { finish() }
        trackApp = application as AppApplication
        // The track is kept under the login phone, which Home2Holder and TrackDetailActivity query.
        if (trackApp.entityName != AppApplication.getPhone(this)) {
            trackApp.entityName = AppApplication.getPhone(this)
            // The Trace is built with the entity name, so it is rebuilt only when the name
            // changed. An unchanged login keeps the Trace it already has.
            trackApp.mTrace = Trace(trackApp.serviceId, trackApp.entityName)
        }
        showState()
        tv_trace.setOnClickListener {
            // The button reads the persisted flag rather than a field, so a recording started on
            // an earlier visit can still be stopped here.
            if (isStarted()) {
                trackApp.mClient.stopGather(traceListener)
            } else {
                trackApp.mClient.startTrace(trackApp.mTrace, traceListener)
            }
        }
        showLocation()
    }

    // onStartGatherCallback sets this flag and onStopGatherCallback clears it. It reads false
    // until a gather has succeeded once.
    private fun isStarted() = trackApp.trackConf.getBoolean("is_gather_started", false)

    private fun showState() {
        tv_trace.text = if (isStarted()) "停止录制" else "开始录制"
    }

    private val traceListener = object : OnTraceListener {
        override fun onStartTraceCallback(status: Int, message: String?) {
            // Only status 0 moves on. On any other status nothing is stored and gathering never
            // starts, so the button keeps showing 开始录制.
            if (status == 0) {
                trackApp.trackConf.edit().putBoolean("is_trace_started", true).apply()
                // Gathering is requested only after the service has started. The same listener is
                // passed so its callbacks also arrive here.
                trackApp.mClient.startGather(this)
            }
        }

        override fun onStartGatherCallback(status: Int, message: String?) {
            if (status == 0) {
                trackApp.trackConf.edit().putBoolean("is_gather_started", true).apply()
                showState()
                showLocation()
            }
        }

        override fun onStopGatherCallback(status: Int, message: String?) {
            // The flag is cleared whatever the status, and stopping the service follows. That
            // callback then resets the button label.
            trackApp.trackConf.edit().putBoolean("is_gather_started", false).apply()
            trackApp.mClient.stopTrace(trackApp.mTrace, this)
        }

        override fun onStopTraceCallback(status: Int, message: String?) {
            trackApp.trackConf.edit().putBoolean("is_trace_started", false).apply()
            showState()
        }
    }

    // Passes two listeners to the application. Whichever answers with status 0 moves the map to
    // its point.
    private fun showLocation() {
        trackApp.getCurrentLocation(object : OnEntityListener() {
            override fun onReceiveLocation(location: TraceLocation) {
                if (location.status == 0) showPoint(LatLng(location.latitude, location.longitude))
            }
        }, object : OnTrackListener() {
            override fun onLatestPointCallback(response: LatestPointResponse) {
                if (response.status == 0) showPoint(response.latestPoint.location)
            }
        })
    }

    // Turns on the my-location layer, places the point, animates to it at zoom 17, and writes the
    // raw coordinates under the map.
    private fun showPoint(point: LatLng) {
        val map = mapView_locus.map
        map.setMyLocationEnabled(true)
        map.setMyLocationData(MyLocationData.Builder().latitude(point.latitude).longitude(point.longitude).build())
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 17f))
        tv_location.text = "当前位置: ${point.latitude}, ${point.longitude}"
    }

    override fun bindLayout(): Int {
        return R.layout.activity_locus_map
    }
}
