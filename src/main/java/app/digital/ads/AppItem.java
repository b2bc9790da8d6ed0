/*
 * Gson fills these fields from the pkg, name and icon keys of each JSON entry.
 */
package app.digital.ads;

import com.google.gson.annotations.SerializedName;

class AppItem {
    @SerializedName("pkg")
    String packageName;

    @SerializedName("name")
    String name;

    @SerializedName("icon")
    String icon;
}
