package com.dalrelia.ccanalitycs.fensatro_analytics.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

class CcaEventData(
    @Expose @SerializedName("sa") var screenWidth: Int? = null,
    @Expose @SerializedName("ep.ID1") var identifier1: String? = null,
    @Expose @SerializedName("el") var label: String? = null,
    @Expose @SerializedName("ec") var category: String? = null,
    @Expose @SerializedName("sb") var screenHeight: Int? = null,
    date: Long? = null,
    @Expose @SerializedName("ep.Duration") var duration: Long? = 0L,
    // Accepted but not stored
    extra: String? = null,
    @Expose @SerializedName("us") var sessionID: String? = null,
    @Expose @SerializedName("ep.ID3") var identifier3: String? = null,
    @Expose @SerializedName("ea") var action: String? = null,
    @Expose @SerializedName("ep.ID2") var identifier2: String? = null,
    @Expose @SerializedName("ev") var value: Double? = null
){

    var syncTime: Long = 0L

    @Expose
    @SerializedName("ui")
    var userID: String? = null

    @Expose
    @SerializedName("d")
    var date: Long? = date
        private set

    @Expose
    @SerializedName("t")
    var eventType: String? = "ae"

    @Expose
    @SerializedName("ud")
    var deviceID: String? = null

    init {
        // Any duration passed to the constructor is discarded, so it stays 0 until a stop method
        // sets it.
        duration = 0L
    }

    fun setDate(date: Long) {
        this.date = date
    }

    // Function to accumulate the sync time excluded from the duration
    fun getInSyncDuration(videoSync: Long){
        // Never reset, so every sync added so far is subtracted by either stop method.
        syncTime += videoSync
    }

    // Function to stop an event and compute its duration
    fun stopEvent(){
        // Date is in epoch seconds and must be set first. E.g. now 1000, date 900, syncTime 30
        // gives 70.
        duration = LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant()
            .toEpochMilli() / 1000 - date!! - syncTime
    }

    // Function to stop an event at session closure time,
    // trimmed by 15 seconds from the total time
    fun stopEventAtClosureSessiontime(){
        // Same as stopEvent with 15 more seconds taken off, so short events can end up negative.
        duration = LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant()
            .toEpochMilli() / 1000 - 15L - date!! - syncTime
    }
}
