/*
 * Immutable value holding one update's metadata: version, APK link, channel, release time, size,
 * and release notes as both text and items. Equality, hashing and the text form all cover the
 * eight fields.
 */
package unnamed;

import java.util.ArrayList;

public final class UpdateManifest {
    public final String versionName;
    public final long versionCode;
    public final String apkUrl;
    public final String channel;
    public final long releasedAt;
    public final long sizeBytes;
    public final String notesText;
    public final ArrayList notesItems;

    /**
     * Stores the arguments as given, keeping notesItems by reference. equals and hashCode
     * dereference every object field, so all of them must be non-null.
     */
    public UpdateManifest(String versionName, long versionCode, String apkUrl, String channel, long releasedAt,
            long sizeBytes, String notesText, ArrayList notesItems) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.apkUrl = apkUrl;
        this.channel = channel;
        this.releasedAt = releasedAt;
        this.sizeBytes = sizeBytes;
        this.notesText = notesText;
        this.notesItems = notesItems;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateManifest)) {
            return false;
        }
        UpdateManifest o = (UpdateManifest) other;
        // Two manifests are equal only when all eight fields match; notesItems uses list equality,
        // so the same items in another order differ.
        if (!this.versionName.equals(o.versionName) || this.versionCode != o.versionCode || !this.apkUrl.equals(o.apkUrl) || !this.channel.equals(o.channel) || this.releasedAt != o.releasedAt || this.sizeBytes != o.sizeBytes || !this.notesText.equals(o.notesText) || !this.notesItems.equals(o.notesItems)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order as (hash + field) * 31, adding notesItems last
        // without a final multiply. It uses the same fields as equals, so equal manifests hash
        // alike.
        int hash = this.versionName.hashCode() * 31;
        hash = (hash + Long.hashCode(this.versionCode)) * 31;
        hash = (hash + this.apkUrl.hashCode()) * 31;
        hash = (hash + this.channel.hashCode()) * 31;
        hash = (hash + Long.hashCode(this.releasedAt)) * 31;
        hash = (hash + Long.hashCode(this.sizeBytes)) * 31;
        hash = (hash + this.notesText.hashCode()) * 31;
        return this.notesItems.hashCode() + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("UpdateManifest(versionName=");
        builder.append(this.versionName);
        builder.append(", versionCode=");
        builder.append(this.versionCode);
        builder.append(", apkUrl=").append(this.apkUrl).append(", channel=").append(this.channel);
        return builder.append(", releasedAt=").append(this.releasedAt).append(", sizeBytes=").append(this.sizeBytes)
                .append(", notesText=").append(this.notesText).append(", notesItems=").append(this.notesItems)
                .append(")").toString();
    }
}
