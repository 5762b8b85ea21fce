/*
 * Shows a fake tweet built from intent extras sent by MainActivity, and saves the rendered tweet
 * layout as a PNG in the public Pictures folder. onCreate fills the bound views and wires the save
 * button to saveTweetImage. Saving first checks the write-storage permission. If it is missing,
 * saving asks for it and stops, and onRequestPermissionsResult calls saveTweetImage again once the
 * permission is granted. The image is copied from the tweet layout at its current on-screen size.
 */
package com.ralvovo.tweet.maker

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.ralvovo.tweet.maker.databinding.ActivityTweetPreviewBinding

import java.io.File
import java.io.FileOutputStream
import java.util.Random

class TweetPreviewActivity : AppCompatActivity() {

    /**
     * Only the write request code takes part in the save flow. It must match the branch in
     * onRequestPermissionsResult, or a granted permission will not retry the save.
     */
    object SelectParameters {
        const val ARG_IMAGE_PATH: String = "IMAGE_PATH"
        const val requestMode: Int = 2
        const val REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101
        const val REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102
        const val CROPPED_IMAGE_NAME = "CROPIMAGE"
    }

    /**
     * Assigned in onCreate before any click listener can read it.
     */
    lateinit var tweetPreviewBinding: ActivityTweetPreviewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tweetPreviewBinding = ActivityTweetPreviewBinding.inflate(layoutInflater)
        setContentView(tweetPreviewBinding.root)

        val tweet = intent.getStringExtra(MainActivity.EXTRA_TWEET)
        val accountName = intent.getStringExtra(MainActivity.EXTRA_ACCOUNT_NAME)
        val profileName = intent.getStringExtra(MainActivity.EXTRA_PROFILE_NAME)
        val tweetImage = intent.getStringExtra(MainActivity.EXTRA_IMAGE_URI)
        val date = intent.getStringExtra(MainActivity.EXTRA_DATE)
        val retweets = intent.getStringExtra(MainActivity.EXTRA_RETWEETS)
        val like = intent.getStringExtra(MainActivity.EXTRA_LIKE)
        val quoteTweet = intent.getStringExtra(MainActivity.EXTRA_QUOTE_TWEET)
        val system = intent.getStringExtra(MainActivity.EXTRA_SYSTEM)

        tweetPreviewBinding.apply {
            this.tweet.text = tweet
            profleName.text = profileName
            this.accountName.text = "@${accountName}"
            // A null extra falls back to the bundled picture. Any other string is parsed as a Uri
            // without checking it.
            if (tweetImage != null) {
                profilePic.setImageURI(convertStringToUri(tweetImage))
            } else {
                profilePic.setImageResource(R.drawable.profile_pic)
            }
            // Blank or missing extras leave whatever text the layout already shows.
            if (!date.isNullOrBlank()) {
                this.date.text = date
            }
            if (!like.isNullOrBlank()) {
                likeCount.text = like
            }
            if (!retweets.isNullOrBlank()) {
                retweetCount.text = retweets
            }
            if (!quoteTweet.isNullOrBlank()) {
                quoteCount.text = quoteTweet
            }
            // "ios" in any letter case picks the save drawable, and every other value gets
            // share_icon. The label always names the given value, e.g. "Android" gives "Twitter
            // for Android".
            if (!system.isNullOrBlank()) {
                operatingSystemIv.setImageDrawable(
                    if (system.equals("iOS", ignoreCase = true)) ContextCompat.getDrawable(
                        this@TweetPreviewActivity,
                        R.drawable.save
                    ) else ContextCompat.getDrawable(
                        this@TweetPreviewActivity,
                        R.drawable.share_icon
                    )
                )
                operatingSystem.text = "Twitter for $system"
            }

            save.setOnClickListener {
                saveTweetImage()
            }
        }

    }

    private fun convertStringToUri(string: String): Uri {
        return Uri.parse(string)
    }

    private fun saveTweetImage() {
        // Any exception while writing, including a failed bitmap creation, ends in the "Not saved"
        // toast.
        try {
            if (ActivityCompat.checkSelfPermission(
                    this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermission(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    SelectParameters.REQUEST_STORAGE_WRITE_ACCESS_PERMISSION
                )
            } else {
                val MyDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                )
                    .toString() + "/faketweet"
                File(MyDir).mkdirs()
                // The name uses a random number from 0 to 9999, e.g. Image-42.png. Drawing a
                // number already used deletes and replaces that earlier image.
                val fname = "Image-" + Random().nextInt(10000) + ".png"
                val file = File(MyDir, fname)
                if (file.exists()) file.delete()
                val out = FileOutputStream(file)
                val bitmap = loadBitmapFromView(tweetPreviewBinding.tweetLayout)
                // PNG is lossless, so the quality argument of 90 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
                out.close()
                Toast.makeText(this, "Saved", Toast.LENGTH_LONG).show()
                // Make the saved image visible to gallery apps
                MediaScannerConnection.scanFile(
                    this,
                    Array(1) { file.toString() },
                    null
                ) { path, uri -> Log.i("TAG", "Finished scanning $path") }
            }
        } catch (e: Exception) {
            Toast.makeText(this, "Not saved", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Draws the view into a new ARGB bitmap the size of its current bounds. A view with zero width
     * or height makes createBitmap throw, which the caller catches.
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        // Re-applies the view's existing bounds before drawing, so its position and size stay
        // unchanged.
        v.layout(v.left, v.top, v.right, v.bottom)
        v.draw(c)
        return b
    }

    /**
     * Only the write request is handled here. A denial, or an empty result array from a cancelled
     * dialog, does nothing, so the user must tap save again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {

            SelectParameters.REQUEST_STORAGE_WRITE_ACCESS_PERMISSION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveTweetImage()
                }
            }

            else -> {

                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }

    }

    /**
     * Both branches make the same request. The answer arrives in onRequestPermissionsResult with
     * the given code whatever shouldShowRequestPermissionRationale returns.
     */
    private fun requestPermission(permissionName: String, permissionRequestCode: Int) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(permissionName),
                permissionRequestCode
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(permissionName),
                permissionRequestCode
            )
        }
    }

}
