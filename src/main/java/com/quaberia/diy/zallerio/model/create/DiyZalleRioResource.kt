/*
 * Holds one DIY font package record, turns it into the ZalleRioResouce display model and moves it
 * across a Parcel. toZalleRioResource sets lower and upper support by which keyboard orders in
 * letters are non-null. writeToParcel and Creator.createFromParcel must keep the same field order,
 * with letters and extra parceled inline by their own creators. getCharacterCompleteCount reads
 * progress from the history lists in extra.
 */
package com.quaberia.diy.zallerio.model.create

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.handwriting.model.CompleteCharacterCount
import config.AppConfig

/**
 * 字体包资源信息
 */
data class DiyZalleRioResource(
    val key: String,
    var name: String,
    var createTime: Long = 0,
    var updateTime: Long = 0,
    val letters: ZalleRioItemLetter,
    var lock: Int = 0,
    val extra: ZalleRioItemExtra,
) : Parcelable {

    /**
     * 是否为空资源
     */
    fun isEmpty(): Boolean = key.isEmpty()

    /**
     * 根据DIY的资源结构转换展示的数据模型
     */
    fun toZalleRioResource(): ZalleRioResouce? {
        val kbOrderLowCases = letters.kbOrderLowCases
        val kbOrderUpperCases = letters.kbOrderUpperCases
        val supportLower = kbOrderLowCases != null
        val supportUpper = kbOrderUpperCases != null
        if (AppConfig.DEV) Log.i(TAG, "toZalleRioResource: supportLower: $supportLower , supportUpper: $supportUpper")
        // With neither order present there is nothing to show, so null is returned instead of a
        // model.
        if (!supportLower && !supportUpper) return null
        // 基于DIY的信息构建字体包数据模型
        val zalleRioResouce = ZalleRioResouce(key, letters.preview, supportLower, supportUpper)
        // 小写和大写的顺序：如果小写不存在，则用大写来表示小写，反之亦然
        zalleRioResouce.setLowCaseArray(if (supportLower) kbOrderLowCases else kbOrderUpperCases)
        // Example: with only kbOrderUpperCases set, both the lower and the upper arrays get the
        // upper order.
        zalleRioResouce.setUpperCaseArray(if (supportUpper) kbOrderUpperCases else kbOrderLowCases)
        zalleRioResouce.setVip(false)
        zalleRioResouce.isAdded = true
        zalleRioResouce.type = 1
        return zalleRioResouce
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(name)
        out.writeLong(createTime)
        out.writeLong(updateTime)
        // letters and extra write inline, and Creator reads them back at the same positions, so
        // any reordering here must be mirrored there.
        letters.writeToParcel(out, flags)
        out.writeInt(lock)
        extra.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<DiyZalleRioResource> {

        /**
         * The !! asserts non-null, matching key and name being non-null types when they are
         * written.
         */
        override fun createFromParcel(parcel: Parcel): DiyZalleRioResource = DiyZalleRioResource(
            key = parcel.readString()!!,
            name = parcel.readString()!!,
            createTime = parcel.readLong(),
            updateTime = parcel.readLong(),
            letters = ZalleRioItemLetter.CREATOR.createFromParcel(parcel),
            lock = parcel.readInt(),
            extra = ZalleRioItemExtra.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<DiyZalleRioResource?> = arrayOfNulls(size)
    }

    companion object {
        private const val TAG = "DiyZalleRioResource"

        @JvmField
        val CREATOR: Parcelable.Creator<DiyZalleRioResource> = Creator()

        /**
         * An empty key makes isEmpty() true, which getCharacterCompleteCount treats as no
         * progress.
         */
        fun empty() = DiyZalleRioResource(
            key = "",
            name = "",
            lock = 0,
            letters = ZalleRioItemLetter.empty(),
            extra = ZalleRioItemExtra.empty()
        )
    }
}

/**
 * Null or empty records give all zeros; otherwise the first two counts are the history list sizes
 * and the last two stay 0.
 */
fun DiyZalleRioResource?.getCharacterCompleteCount(): CompleteCharacterCount {
    if (this == null || this.isEmpty()) return CompleteCharacterCount(0, 0, 0, 0)
    val lowerCount = extra.historyLowCase.size
    val upperCount = extra.historyUpperCase.size
    if (AppConfig.DEV) Log.i("CCF//DiyZalleRioResource", "getCharacterCompleteCount: lowerCount = $lowerCount , upperCount = $upperCount")
    return CompleteCharacterCount(lowerCount, upperCount, 0, 0)
}
