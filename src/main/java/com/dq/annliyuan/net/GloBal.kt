/*
 * String constants shared across the app: short identifier strings, base addresses for the API and
 * storage hosts, an app key query fragment and an app ID. As compile-time constants, they are
 * inlined at each place that uses them.
 */
package com.dq.annliyuan.net

const val YQM: String = "yqm"
const val Names: String = "name2"
const val Pitchs: String = "pitch"
const val Notifics: String = "notfic"
const val Ids: String = "id"
const val Times: String = "Time"
const val USERENTITY: String = "USERENTITY"
const val BASEURL: String = "https://api.example/"

const val APPKEY: String = "key=YOUR_APP_KEY"
const val IURL: String = "http://storage.example/"
const val FirstLogin: String = "first_login"
const val FirstGuides: String = "guide"
const val FirstBabys: String = "baby"
const val appIDWX: String = "YOUR_WECHAT_APP_ID"
const val CookieSting: String = "CookieSting"
const val PhoneSting: String = "Phone"
const val PwdString: String = "Pwd"
const val Type: String = "type"
const val UserType: String = "UserType"
