/*
 * Robolectric tests start MainActivity through its real launch intent, then check that the form's
 * click and focus listeners either start TweetPreviewActivity with one extra per field or open
 * pickers and dialogs. TweetPreviewActivityTest reuses the top-level helpers launchMainActivity,
 * fillForm and grantAndRetry. Permission tests first read the request the activity recorded, then
 * feed results back through onRequestPermissionsResult. Dialog tests idle the main looper after
 * each button click, so work queued by the click runs before the next dialog is looked up.
 */
package com.ralvovo.tweet.maker

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Starts the app the way its launcher does. */
fun launchMainActivity(): MainActivity {
    val context = RuntimeEnvironment.getApplication()
    // getLaunchIntentForPackage returns null when the manifest declares no launcher activity, and
    // the !! then fails the test at once.
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    // setup() drives create, start and resume, so listeners attached in those callbacks are live
    // before the test touches any view.
    return Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
}

/**
 * Runs every task already due on the main looper's queue.
 */
fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()

/** Types a tweet into every field of the form, as a user would. */
fun fillForm(activity: MainActivity, retweets: String = "12", quotes: String = "3", device: String = "iOS") {
    activity.mainBinding.apply {
        // The surrounding spaces let the create test check that the tweet is trimmed.
        tweet.setText(" Hello world ")
        profleName.setText("Jane")
        userName.setText("jane")
        // Matches the text that the picker test builds for 21:05 on 5 March 2021.
        date.setText("21:05  •  05.03.2021  •  ")
        retweetCount.setText(retweets)
        quoteCount.setText(quotes)
        likeCount.setText("45")
        operatingSystem.setText(device)
    }
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launcherOpensTheFormWithNightModeOffAndNoPickerOpen() {
        val activity = launchMainActivity()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals(View.VISIBLE, activity.mainBinding.addPhotoIcon.visibility)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun createSendsEveryFieldToThePreviewButABlankTweetStartsNothing() {
        val activity = launchMainActivity()
        // A whitespace-only tweet counts as blank, so create must not start anything.
        activity.mainBinding.tweet.setText("   ")
        activity.mainBinding.create.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        fillForm(activity)
        activity.mainBinding.create.performClick()
        // nextStartedActivity removes the intent it returns, so a later call sees only activities
        // started after this one.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TweetPreviewActivity::class.java.name, intent.component!!.className)
        assertEquals("Hello world", intent.getStringExtra(MainActivity.EXTRA_TWEET))
        assertEquals("Jane", intent.getStringExtra(MainActivity.EXTRA_PROFILE_NAME))
        assertEquals("jane", intent.getStringExtra(MainActivity.EXTRA_ACCOUNT_NAME))
        assertEquals("12", intent.getStringExtra(MainActivity.EXTRA_RETWEETS))
        assertEquals("3", intent.getStringExtra(MainActivity.EXTRA_QUOTE_TWEET))
        assertEquals("45", intent.getStringExtra(MainActivity.EXTRA_LIKE))
        assertEquals("iOS", intent.getStringExtra(MainActivity.EXTRA_SYSTEM))
        // No image was picked in this test, so the key must be absent rather than empty.
        assertFalse(intent.hasExtra(MainActivity.EXTRA_IMAGE_URI))
    }

    @Test
    fun photoPickAsksForReadAccessRetriesAfterAGrantAndShowsThePickedImage() {
        val activity = launchMainActivity()
        activity.mainBinding.imageCLick.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0])
        shadowOf(activity).clearNextStartedActivities() // the system's permission request

        // A denial, or a request that was interrupted, leaves the screen unchanged.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf())
        assertNull(shadowOf(activity).nextStartedActivity)

        // After the grant, the activity retries and starts the chooser itself.
        grantAndRetry(activity, request.requestCode, request.requestedPermissions)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The getParcelableExtra overload without a class argument is deprecated on newer API
        // levels.
        @Suppress("DEPRECATION")
        val pick = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals(listOf("image/jpeg", "image/png"), pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())

        // A cancelled picker and one that returns no image keep the form as it was.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null)
        // RESULT_OK with an intent that carries no data URI gives the "Error" toast checked next;
        // the cancelled result before it shows nothing.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent())
        assertEquals("Error", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.mainBinding.addPhotoIcon.visibility)
        assertNull(activity.imageUri)

        // A resource URI for a bundled drawable lets the content resolver open an image without
        // touching external storage.
        val image = Uri.parse("android.resource://${activity.packageName}/${R.drawable.profile_pic}")
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(image))
        assertEquals(View.GONE, activity.mainBinding.addPhotoIcon.visibility)
        assertNotNull(activity.mainBinding.roundedimage.drawable)

        fillForm(activity)
        activity.mainBinding.create.performClick()
        // The extra holds the picked URI as a string, so the two are compared in string form.
        assertEquals(image.toString(),
            shadowOf(activity).nextStartedActivity.getStringExtra(MainActivity.EXTRA_IMAGE_URI))
    }

    @Test
    fun focusOnDateOpensTheDateThenTheTimePicker() {
        val activity = launchMainActivity()
        activity.mainBinding.date.requestFocus()
        val datePicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based: 2 is March, which appears as 05.03.2021 in the field.
        datePicker.updateDate(2021, 2, 5)
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainLooper()
        val timePicker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // 21 and 5 become "21:05"; the single-digit minute is zero-padded.
        timePicker.updateTime(21, 5)
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainLooper()
        assertEquals("21:05  •  05.03.2021  •  ", activity.mainBinding.date.text.toString())
    }

    @Test
    fun focusOnDeviceListsAndroidAndIosAndFillsTheChoice() {
        val activity = launchMainActivity()
        activity.mainBinding.operatingSystem.requestFocus()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val adapter = shadowOf(dialog).adapter
        assertEquals(2, adapter.count)
        // Passing a null convertView makes the adapter build a fresh row view to read the label
        // from.
        val item = adapter.getView(0, null, dialog.listView) as TextView
        assertEquals("Android", item.text.toString())
        // Index 1 is the second entry, "iOS".
        shadowOf(dialog).clickOnItem(1)
        assertEquals("iOS", activity.mainBinding.operatingSystem.text.toString())
    }
}

/**
 * Grants the permissions in the shadow application before reporting the result, so the permission
 * check made on the retry passes; reversing the order would make the retry fail.
 */
fun grantAndRetry(activity: Activity, requestCode: Int, permissions: Array<String>) {
    shadowOf(activity.application).grantPermissions(*permissions)
    activity.onRequestPermissionsResult(requestCode, permissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
}
