/*
 * Carries analytics fields for one tracking event across Parcel boundaries, plus free-form string
 * extras kept in a Bundle. The parcel constructor reads fields in exactly the order writeToParcel
 * writes them, with the Int costCnt between unlockList and unlockType, so both methods must change
 * together. equals and hashCode compare only the named fields, never the extras. reset returns
 * every field to its default and empties the extras, so one instance can be reused.
 */
package com.bralerix.app.track

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.core.os.bundleOf

@Keep
class TrackSpec() : Parcelable {
    /**
     * Only string values are put here. The getters fall back to "" when a key is absent.
     */
    private val extras: Bundle = bundleOf()
    var pageName:String = ""
    var type:String = ""
    var title:String = ""
    var key:String = ""
    private var isTp:String = ""
    var unlockType:String = ""
    /**
     * A value of -1 is both the starting value and the value that reset restores.
     */
    var costCnt:Int = -1
    var unlockList:String = ""
    var target:String = ""

    constructor(parcel: Parcel) : this() {
        pageName = parcel.readString() ?: ""
        type = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        key = parcel.readString() ?: ""
        isTp = parcel.readString() ?: ""
        unlockList = parcel.readString() ?: ""
        costCnt = parcel.readInt()
        unlockType = parcel.readString() ?: ""
        target = parcel.readString() ?: ""
        // The Bundle is read with this class's loader, and its entries are copied into the
        // existing extras.
        parcel.readBundle(TrackSpec::class.java.classLoader)?.let {
            extras.putAll(it)
        }

    }

    fun setTp(isTp: String) {
        this.isTp  = isTp
    }

    fun isTp(): String {
        return this.isTp
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pageName)
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(key)
        parcel.writeString(isTp)
        parcel.writeString(unlockList)
        parcel.writeInt(costCnt)
        parcel.writeString(unlockType)
        parcel.writeString(target)
        parcel.writeBundle(extras)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun reset(){
        pageName = ""
        type = ""
        title = ""
        key = ""
        isTp = ""
        unlockList = ""
        costCnt = -1
        unlockType = ""
        target = ""
        extras.clear()
    }

    /**
     * An empty key is ignored. The same instance is returned either way, so calls can be chained.
     */
    fun putExtra(key: String, value: String): TrackSpec {
        if(key.isEmpty()){
            return this
        }
        extras.putString(key, value)
        return this
    }

    fun putAll(map: Map<String,String>){
        for (key in map.keys){
            extras.putString(key, map[key])
        }
    }

    /**
     * The result is a new map, so changing it does not touch the spec's extras.
     */
    fun getExtras(): Map<String, String> {
        val tempExtras = mutableMapOf<String,String>()
        for (key in extras.keySet()){
            tempExtras[key] = extras.getString(key, "")
        }
        return tempExtras
    }

    fun removeExtra(key: String) {
        if (extras.isEmpty) return
        extras.remove(key)
    }

    fun removeExtras(vararg keys: String){
        keys.forEach {
            removeExtra(it)
        }
    }

    /**
     * A missing key yields "" rather than null.
     */
    fun getExtra(key: String): String{
        return extras.getString(key, "")
    }

    override fun toString(): String {
        return "TrackSpec(extras=$extras', pageName='$pageName', type='$type', title='$title', key='$key', isTp='$isTp', unlockType='$unlockType', costCnt=$costCnt, unlockList='$unlockList', target='$target')"
    }
    /**
     * Two specs that differ only in their extras compare as equal, and hashCode matches this by
     * leaving extras out.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackSpec) return false

        if (pageName != other.pageName) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (key != other.key) return false
        if (isTp != other.isTp) return false
        if (unlockType != other.unlockType) return false
        if (costCnt != other.costCnt) return false
        if (unlockList != other.unlockList) return false
        if (target != other.target) return false
        return true
    }

    /**
     * Each step multiplies by 31 and adds the next field. costCnt is added as a plain Int, so the
     * default -1 also takes part.
     */
    override fun hashCode(): Int {
        var result = pageName.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + isTp.hashCode()
        result = 31 * result + unlockType.hashCode()
        result = 31 * result + costCnt
        result = 31 * result + unlockList.hashCode()
        result = 31 * result + target.hashCode()

        return result
    }

    /**
     * Naming the companion CREATOR exposes it as the static field that the Parcelable machinery
     * looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<TrackSpec> {
        override fun createFromParcel(parcel: Parcel): TrackSpec {
            return TrackSpec(parcel)
        }

        override fun newArray(size: Int): Array<TrackSpec?> {
            return arrayOfNulls(size)
        }
    }
}
