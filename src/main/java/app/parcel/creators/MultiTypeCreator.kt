/*
 * Rebuilds parcelable objects from a Parcel for a range of Android, AndroidX, media, Facebook,
 * Material and app classes through one Parcelable.Creator. The integer type fixed at construction
 * selects both the object built in createFromParcel and the element type of the array from
 * newArray. Some cases hand the parcel to the class's own parcel constructor, while others read
 * fields one at a time in a fixed order. Any type value outside 0 to 22 falls through to
 * AspectRatio in both methods.
 */
package app.parcel.creators

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.os.ResultReceiver

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.navigation.NavBackStackEntryState
import androidx.versionedparcelable.ParcelImpl

import com.explorestack.iab.vast.processor.VastAd
import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.google.android.material.badge.BadgeState
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import com.xcode.onboarding.OnBoardingPage
import com.yalantis.ucrop.model.AspectRatio

import resultreceiver.ResultReceiverInterface
import resultreceiver.ResultReceiverProxy
import resultreceiver.ResultReceiverStub

import java.util.Locale

import pub.devrel.easypermissions.AppSettingsDialog

/**
 * Each instance serves a single class, chosen by type; createFromParcel and newArray must map each
 * number to the same class, or arrays will not match the objects being read.
 */
class MultiTypeCreator(val type: Int) : Parcelable.Creator<Any?> {
    @Suppress("DEPRECATION")
    override fun createFromParcel(parcel: Parcel): Any? =
        when (type) {
            0 -> {
                BadgeState.State().apply {
                    f = 255
                    g = -2
                    h = -2
                    m = true
                    // The fields must be read in exactly the order the writer wrote them, mixing
                    // readInt, readString and readSerializable; the serializable reads may yield
                    // null, which is why they are cast to nullable types.
                    b = parcel.readInt()
                    c = parcel.readSerializable() as Int?
                    d = parcel.readSerializable() as Int?
                    f = parcel.readInt()
                    g = parcel.readInt()
                    h = parcel.readInt()
                    j = parcel.readString()
                    k = parcel.readInt()
                    l = parcel.readSerializable() as Int?
                    n = parcel.readSerializable() as Int?
                    o = parcel.readSerializable() as Int?
                    p = parcel.readSerializable() as Int?
                    q = parcel.readSerializable() as Int?
                    r = parcel.readSerializable() as Int?
                    s = parcel.readSerializable() as Int?
                    m = parcel.readSerializable() as Boolean?
                    i = parcel.readSerializable() as Locale?
                }
            }
            1 -> {
                ParcelImpl(parcel)
            }
            2 -> {
                VastAd(parcel)
            }
            3 -> {
                WrappedParcelable(parcel)
            }
            4 -> {
                MediaBrowserCompat.MediaItem(parcel)
            }
            5 -> {
                // A null MediaDescription gives a null result for this case instead of an
                // exception.
                val descriptionObj = MediaDescription.CREATOR.createFromParcel(parcel)
                if (descriptionObj != null) {
                    val mediaId = android.support.v4.media.a_2.g(descriptionObj)
                    val title = android.support.v4.media.a_2.i(descriptionObj)
                    val subtitle = android.support.v4.media.a_2.h(descriptionObj)
                    val description = android.support.v4.media.a_2.c(descriptionObj)
                    val icon = android.support.v4.media.a_2.e(descriptionObj)
                    val iconUri = android.support.v4.media.a_2.f(descriptionObj)
                    var extras = android.support.v4.media.a_2.d(descriptionObj)
                    if (extras != null) {
                        // Only a non-null extras bundle is passed through this call; a null bundle
                        // stays null.
                        extras = android.support.v4.media.session.b_2.S(extras)
                    }
                    // The media URI may be carried inside extras under this key, so it is looked
                    // for there first.
                    var mediaUri = if (extras == null) null else extras!!.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                    if (mediaUri != null) {
                        // With the URI and the null-bundle flag as the only two keys, extras held
                        // nothing else and becomes null. For example, {MEDIA_URI,
                        // NULL_BUNDLE_FLAG} becomes null, while {MEDIA_URI, "x"} fails containsKey
                        // and keeps "x" once both keys are removed.
                        if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras!!.size() == 2) {
                            extras = null
                        } else {
                            extras!!.remove("android.support.v4.media.description.MEDIA_URI")
                            extras!!.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        }
                    }
                    if (mediaUri == null) {
                        // Only when extras supplied no URI is it taken from the description object
                        // itself.
                        mediaUri = android.support.v4.media.b_2.a(descriptionObj)
                    }
                    MediaDescriptionCompat(mediaId, title, subtitle, description, icon, iconUri, extras, mediaUri).apply {
                        // The framework object it was built from is stored on the result.
                        k = descriptionObj
                    }
                } else {
                    null
                }
            }
            6 -> {
                MediaMetadataCompat(parcel)
            }
            7 -> {
                // The rating style int is read before the float value, matching the writer's
                // order.
                RatingCompat(parcel.readInt(), parcel.readFloat())
            }
            8 -> {
                AppSettingsDialog(parcel)
            }
            9 -> {
                AccessToken(parcel)
            }
            10 -> {
                AuthenticationToken(parcel)
            }
            11 -> {
                AuthenticationTokenClaims(parcel)
            }
            12 -> {
                AuthenticationTokenHeader(parcel)
            }
            13 -> {
                // Three ints and then four strings are read in order; the last three constructor
                // arguments are fixed and not read from the parcel.
                FacebookRequestError(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    null,
                    null,
                    false
                )
            }
            14 -> {
                GraphRequest.ParcelableResourceWithMimeType<Parcelable>(parcel)
            }
            15 -> {
                Profile(parcel)
            }
            16 -> {
                // The size is written first and then sizes both arrays. readIntArray and
                // readBooleanArray fill the given arrays and throw if the stored length differs.
                // For size 2 with keys [4, 9] and values [true, false], the result maps 4 to true
                // and 9 to false; size 0 gives an empty array.
                val size = parcel.readInt()
                val array = ParcelableSparseBooleanArray(size)
                val keys = IntArray(size)
                val values = BooleanArray(size)
                parcel.readIntArray(keys)
                parcel.readBooleanArray(values)
                for (i in 0 until size) {
                    array.put(keys[i], values[i])
                }
                array
            }
            17 -> {
                // Same layout as the boolean case: a size, then all keys, then all values, paired
                // by index into the sparse array.
                val size = parcel.readInt()
                val array = ParcelableSparseIntArray(size)
                val keys = IntArray(size)
                val values = IntArray(size)
                parcel.readIntArray(keys)
                parcel.readIntArray(values)
                for (i in 0 until size) {
                    array.put(keys[i], values[i])
                }
                array
            }
            18 -> {
                val resultReceiver = ResultReceiver()
                // A null binder leaves the receiver's interface null.
                val binder = parcel.readStrongBinder()
                @Suppress("UNUSED_VARIABLE")
                val stubCode = ResultReceiverStub.code
                var receiverInterface: ResultReceiverInterface? = null
                if (binder != null) {
                    // Use the local implementation when the binder lives in this process, else wrap it in a proxy
                    val localInterface = binder.queryLocalInterface(ResultReceiverInterface.DESCRIPTOR)
                    if (localInterface != null && localInterface is ResultReceiverInterface) {
                        receiverInterface = localInterface
                    } else {
                        val proxy = ResultReceiverProxy()
                        receiverInterface = proxy
                        proxy.remote = binder
                    }
                }
                resultReceiver.b = receiverInterface
                resultReceiver
            }
            19 -> {
                ActivityResult(parcel)
            }
            20 -> {
                // The IntentSender must be present; a null value here throws at the non-null
                // assertion, while the fill-in Intent may be null.
                val intentSender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
                // The flags mask is read before the flag values, matching the order of the
                // constructor parameters.
                val flagsMask = parcel.readInt()
                val flagsValues = parcel.readInt()
                IntentSenderRequest(intentSender, intent, flagsMask, flagsValues)
            }
            21 -> {
                OnBoardingPage().apply {
                    // Three ints and then two strings are read in the writer's order.
                    b = parcel.readInt()
                    c = parcel.readInt()
                    d = parcel.readInt()
                    f = parcel.readString()
                    g = parcel.readString()
                }
            }
            22 -> {
                NavBackStackEntryState(parcel)
            }
            else -> AspectRatio(parcel)
        }

    /**
     * Returns an array of nulls of the given size whose element type follows the same type mapping
     * as createFromParcel.
     */
    override fun newArray(size: Int): Array<out Any?> =
        when (type) {
            0 -> arrayOfNulls<BadgeState.State?>(size)
            1 -> arrayOfNulls<ParcelImpl?>(size)
            2 -> arrayOfNulls<VastAd?>(size)
            3 -> arrayOfNulls<WrappedParcelable?>(size)
            4 -> arrayOfNulls<MediaBrowserCompat.MediaItem?>(size)
            5 -> arrayOfNulls<MediaDescriptionCompat?>(size)
            6 -> arrayOfNulls<MediaMetadataCompat?>(size)
            7 -> arrayOfNulls<RatingCompat?>(size)
            8 -> arrayOfNulls<AppSettingsDialog?>(size)
            9 -> arrayOfNulls<AccessToken?>(size)
            10 -> arrayOfNulls<AuthenticationToken?>(size)
            11 -> arrayOfNulls<AuthenticationTokenClaims?>(size)
            12 -> arrayOfNulls<AuthenticationTokenHeader?>(size)
            13 -> arrayOfNulls<FacebookRequestError?>(size)
            14 -> arrayOfNulls<GraphRequest.ParcelableResourceWithMimeType<*>?>(
                size
            )
            15 -> arrayOfNulls<Profile?>(size)
            16 -> arrayOfNulls<ParcelableSparseBooleanArray?>(size)
            17 -> arrayOfNulls<ParcelableSparseIntArray?>(size)
            18 -> arrayOfNulls<ResultReceiver?>(size)
            19 -> arrayOfNulls<ActivityResult?>(size)
            20 -> arrayOfNulls<IntentSenderRequest?>(size)
            21 -> arrayOfNulls<OnBoardingPage?>(size)
            22 -> arrayOfNulls<NavBackStackEntryState?>(size)
            else -> arrayOfNulls<AspectRatio?>(size)
        }
}
