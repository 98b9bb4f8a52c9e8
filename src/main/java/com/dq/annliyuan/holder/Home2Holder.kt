/*
 * Shows one day per row and fills in that day's driven distance from the Baidu trace service.
 * setData writes the day string, then initDistance builds a distance query over that day for the
 * entity named by the stored phone. The asynchronous callback writes the result back only if the
 * row still shows the same day. A click opens TrackDetailActivity with the day string under
 * "time".
 */
package com.dq.annliyuan.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView

import com.baidu.trace.LBSTraceClient
import com.baidu.trace.api.track.DistanceRequest
import com.baidu.trace.api.track.DistanceResponse
import com.baidu.trace.api.track.OnTrackListener
import com.baidu.trace.api.track.SupplementMode
import com.baidu.trace.model.ProcessOption
import com.baidu.trace.model.TransportMode
import com.dq.annliyuan.R
import com.dq.annliyuan.activity.TrackDetailActivity
import com.dq.annliyuan.base.AppApplication
import com.dq.annliyuan.utils.StringUtils
import com.dq.annliyuan.utils.TimeUtils
import com.jude.easyrecyclerview.adapter.BaseViewHolder

import unnamed.getNum

class Home2Holder(parent: ViewGroup, mTrack: AppApplication) : BaseViewHolder<String>(parent, R.layout.home_2_item) {

    var mTrack = mTrack


    override fun setData(data: String) {
        super.setData(data)
        // An empty day leaves the row's old text in place and sends no query, but the click
        // handler below is still set.
        if (!StringUtils.isEmpty(data)) {
            itemView.findViewById<TextView>(R.id.tv_time).text = data

            initDistance(itemView.findViewById<TextView>(R.id.tv_time).text.toString())

        }

        itemView.setOnClickListener {
            val intent = Intent(context, TrackDetailActivity::class.java)
            intent.putExtra("time",data)
            context.startActivity(intent)
        }
    }


    private fun initDistance(date: String) {
        val mEntityName = AppApplication.getPhone(context)
        val mServiceId = 218409L

        val request = DistanceRequest(2, mServiceId, mEntityName)

        // The day string must be in yyyy-MM-dd form. The parsed milliseconds are divided by 1000
        // into the seconds the request takes, and the range spans 00:00 to 23:59 of that day.
        val startTime: Long = TimeUtils.stringToLong(date +" 00:00", "yyyy-MM-dd HH:mm") / 1000
        val endTime: Long = TimeUtils.stringToLong(date +" 23:59", "yyyy-MM-dd HH:mm") / 1000

        request.startTime = startTime
        request.endTime = endTime
        request.isProcessed = true

        // Asks the service for denoised, map-matched points, with gaps filled in driving mode.
        val processOption = ProcessOption()
        processOption.setNeedDenoise(true)
        processOption.setNeedMapMatch(true)
        processOption.transportMode = TransportMode.driving
        request.processOption = processOption
        request.supplementMode = SupplementMode.driving


        val trackListener: OnTrackListener = object : OnTrackListener() {
            @SuppressLint("SetTextI18n")
            override fun onDistanceCallback(response: DistanceResponse) {
                // The distance is divided by 1000 to turn metres into km, so 12345 becomes 12.345
                // before getNum.
                val distanceKm = getNum(response.distance / 1000.0)
                // A row recycled for another day meanwhile keeps that day's distance.
                if (itemView.findViewById<TextView>(R.id.tv_time).text.toString() == date)
                    itemView.findViewById<TextView>(R.id.tv_distance).text = distanceKm+"Km"
            }
        }
        val mTrackClient = LBSTraceClient(context)
        mTrackClient.queryDistance(request, trackListener)
    }

}
