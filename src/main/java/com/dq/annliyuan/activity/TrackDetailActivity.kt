/*
 * Shows one day's history track from the Baidu trace service. startAction turns the "time" extra
 * into a start and an end time, then queries the history under the login phone. The callback fills
 * in the distance, the point count and the map.
 */
package com.dq.annliyuan.activity

import android.graphics.Color
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.trace.LBSTraceClient
import com.baidu.trace.api.track.HistoryTrackRequest
import com.baidu.trace.api.track.HistoryTrackResponse
import com.baidu.trace.api.track.OnTrackListener
import com.dq.annliyuan.R
import com.dq.annliyuan.base.AppApplication
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.utils.TimeUtils
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_track_detail.*
import unnamed.getNum

/**
 * One day's recorded track (extra "time", yyyy-MM-dd): its points on the map and its distance.
 */
class TrackDetailActivity : BaseActivity2() {

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        backs_toolBar.setOnClickListener { finish() }
        val time = intent.getStringExtra("time")
        title_toolBar.text = time
        val trackApp = application as AppApplication
        val request = HistoryTrackRequest(trackApp.tag, trackApp.serviceId, AppApplication.getPhone(this))
        // The day runs from 00:00 to 23:59 in the given pattern, and each parsed value is divided
        // by 1000 before it is set. For example, 1700000000000 becomes 1700000000.
        request.startTime = TimeUtils.stringToLong("$time 00:00", "yyyy-MM-dd HH:mm") / 1000
        request.endTime = TimeUtils.stringToLong("$time 23:59", "yyyy-MM-dd HH:mm") / 1000
        LBSTraceClient(this).queryHistoryTrack(request, object : OnTrackListener() {
            override fun onHistoryTrackCallback(response: HistoryTrackResponse) {
                val points = response.trackPoints.map { it.location }
                // The distance is divided by 1000 for the Km label before getNum formats it. For
                // example, 12345 becomes 12.345.
                tv_distance.text = "里程: " + getNum(response.distance / 1000.0) + "Km"
                tv_points.text = "轨迹点: " + points.size
                // A line needs at least two points, so a day with one point shows only the count.
                // A day with none leaves the map where it was and shows 0.
                if (points.size >= 2) {
                    mapView_track.map.addOverlay(PolylineOptions().points(points).width(8).color(Color.BLUE))
                }
                if (points.isNotEmpty()) {
                    mapView_track.map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(points[0], 15f))
                }
            }
        })
    }

    override fun bindLayout(): Int {
        return R.layout.activity_track_detail
    }
}
