/*
 * Parcelable profile record whose seven string fields are written in declaration order under field
 * ids 2 through 8. The fields sit inside a header block that beginHeader opens and endHeader
 * closes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProfileInfo extends ParcelableBase {
    public String id;
    public String name;
    public String email;
    public String avatarUrl;
    public String phone;
    public String countryCode;
    public String timezone;
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The returned position must be passed back to endHeader after all fields are written so
        // the block can be finished.
        final int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.id);
        ParcelWriter.writeString(parcel, 3, this.name);
        ParcelWriter.writeString(parcel, 4, this.email);
        ParcelWriter.writeString(parcel, 5, this.avatarUrl);
        ParcelWriter.writeString(parcel, 6, this.phone);
        ParcelWriter.writeString(parcel, 7, this.countryCode);
        ParcelWriter.writeString(parcel, 8, this.timezone);
        ParcelWriter.endHeader(parcel, beginHeader);
    }
    
    public static final Parcelable.Creator<ProfileInfo> CREATOR = new IndexedCreator(3);
}
