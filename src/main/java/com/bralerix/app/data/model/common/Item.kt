package com.bralerix.app.data.model.common

/** Marks an entry of the app's mixed lists (resources, sections, loading rows, ads). */
interface Item
