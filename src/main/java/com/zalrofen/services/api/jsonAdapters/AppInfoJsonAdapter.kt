/*
 * Maps AppInfo to and from JSON for Moshi. Reading yields the application-wide
 * SharedApplication.appInfo. Writing emits an object holding name and version.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.application.SharedApplication
import com.zalrofen.models.AppInfo
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for converting JsonReader information into our AppInfo model
 * @param moshi: Moshi instance used for parsing
 */
class AppInfoJsonAdapter(private val moshi: Moshi) : JsonAdapter<AppInfo>() {
  override fun fromJson(jsonReader: JsonReader?): AppInfo? {
    // The reader's content is not consulted; the result is whatever SharedApplication.appInfo
    // holds at the time of the call.
    return SharedApplication.appInfo
  }

  override fun toJson(jsonWriter: JsonWriter, value: AppInfo?) {
    if (value != null) {
      // A null value writes nothing at all. Otherwise this setting stays on for the writer, so a
      // null name or version is written as JSON null rather than dropped.
      jsonWriter.serializeNulls = true
      jsonWriter.startObject { jsonWriter ->
        jsonWriter.setKeyValue("name", value.name)
        jsonWriter.setKeyValue("version", value.version)
      }
    }
  }
}
