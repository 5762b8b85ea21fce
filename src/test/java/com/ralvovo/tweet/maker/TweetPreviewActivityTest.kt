/*
 * Robolectric tests build TweetPreviewActivity from the exact intent MainActivity's create button
 * starts, so extra keys and values pass through the form rather than being written by hand. They
 * check what the preview shows for each extra, including defaults for blank counts and the
 * device-dependent source label and icon. The save test walks the write-permission flow: a denial
 * writes nothing, and a grant through grantAndRetry writes one PNG into Pictures/faketweet, hands
 * it to the media scanner and shows a toast.
 */
package com.ralvovo.tweet.maker

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.widget.ImageView
import com.makeramen.roundedimageview.RoundedDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TweetPreviewActivityTest {

    /** Composes a tweet on the form and opens the preview with the intent that create starts. */
    private fun preview(retweets: String = "12", quotes: String = "3", device: String = "iOS"): TweetPreviewActivity {
        val form = launchMainActivity()
        fillForm(form, retweets, quotes, device)
        form.mainBinding.create.performClick()
        val intent = shadowOf(form).nextStartedActivity
        // setup() runs the lifecycle through resume, so the binding is filled before the test
        // reads it.
        return Robolectric.buildActivity(TweetPreviewActivity::class.java, intent).setup().get()
    }

    /**
     * createdFromResId is the resource id the drawable was loaded from, which lets the test
     * compare icon choices by id.
     */
    private fun drawableId(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun previewShowsTheTweetAndKeepsDefaultsForBlankValues() {
        // A single space and an empty string both count as blank, and both counts fall back to
        // "0".
        val binding = preview(retweets = " ", quotes = "").tweetPreviewBinding
        assertEquals("Hello world", binding.tweet.text.toString())
        assertEquals("Jane", binding.profleName.text.toString())
        // The preview adds the "@" in front of the account name.
        assertEquals("@jane", binding.accountName.text.toString())
        assertEquals("21:05  •  05.03.2021  •  ", binding.date.text.toString())
        assertEquals("45", binding.likeCount.text.toString())
        assertEquals("0", binding.retweetCount.text.toString())
        assertEquals("0", binding.quoteCount.text.toString())
        // With no image URI in the intent, the preview shows a default picture; the test compares
        // its corner pixel with a fixed ARGB value.
        val picture = (binding.profilePic.drawable as RoundedDrawable).sourceBitmap
        assertEquals(0xFF657786.toInt(), picture.getPixel(0, 0))
    }

    @Test
    fun deviceNamesTheSourceAndPicksItsDrawable() {
        val ios = preview(device = "iOS").tweetPreviewBinding
        assertEquals("Twitter for iOS", ios.operatingSystem.text.toString())
        // The iOS choice maps to R.drawable.save, and Android maps to R.drawable.share_icon.
        assertEquals(R.drawable.save, drawableId(ios.operatingSystemIv))
        val android = preview(device = "Android").tweetPreviewBinding
        assertEquals("Twitter for Android", android.operatingSystem.text.toString())
        assertEquals(R.drawable.share_icon, drawableId(android.operatingSystemIv))
    }

    @Test
    fun saveAsksForWriteAccessThenWritesTheTweetImage() {
        val activity = preview()
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "faketweet")
        activity.tweetPreviewBinding.save.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0])
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        // listFiles returns null when the folder does not exist yet, hence isNullOrEmpty.
        assertTrue(folder.listFiles().isNullOrEmpty())
        // A denial shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast())

        grantAndRetry(activity, request.requestCode, request.requestedPermissions)
        // single() fails unless the grant wrote exactly one file.
        val saved = folder.listFiles()!!.single()
        // The name is "Image-" followed by one to four digits, such as Image-42.png.
        assertTrue(saved.name.matches(Regex("Image-\\d{1,4}\\.png")))
        assertEquals(0x89.toByte(), saved.readBytes()[0])
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        // getSavedPaths lists every path passed to the media scanner, here only the new file.
        assertEquals(setOf(saved.toString()), ShadowMediaScannerConnection.getSavedPaths())

        // A file where the folder should be makes the save fail, and the user is told so.
        folder.deleteRecursively()
        folder.writeText("")
        // The permission is already granted, so this click saves at once without a new request.
        activity.tweetPreviewBinding.save.performClick()
        assertEquals("Not saved", ShadowToast.getTextOfLatestToast())
    }
}
