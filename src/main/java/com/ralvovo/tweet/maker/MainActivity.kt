/*
 * Collects the fields of a mock tweet from a form and passes them as string extras, keyed by the
 * companion constants, to TweetPreviewActivity. Picking an image runs a storage permission check
 * and then a system content chooser; the returned Uri is kept in imageUri and shown in the form,
 * and a granted permission result starts the pick again. The date and operating-system fields are
 * not typed into: gaining focus opens a date-then-time picker chain or a two-item choice dialog,
 * and each writes its result back as text. sendTweet reads every field only when pressed, so it
 * sees whatever those dialogs have already written.
 */
package com.ralvovo.tweet.maker

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import com.ralvovo.tweet.maker.databinding.ActivityMainBinding
import java.util.Calendar

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener is registered, and every handler reaches its views
     * through it.
     */
    lateinit var mainBinding: ActivityMainBinding
    private val operatingSystemList = arrayListOf<String>()
    /**
     * Stays null until a pick returns a Uri; while null, sendTweet leaves out the EXTRA_IMAGE_URI
     * extra.
     */
    var imageUri: Uri? = null

    /**
     * Request codes matched in onActivityResult and onRequestPermissionsResult: requestMode tags
     * the chooser result and the other tags the storage permission request.
     */
    object SelectParameters {
        const val requestMode = 2
        const val REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101
    }

    /**
     * Extra keys that the preview screen must read under the same names.
     */
    companion object {
        const val EXTRA_TWEET = "EXTRA_TWEET"
        const val EXTRA_PROFILE_NAME = "EXTRA_PROFILE_NAME"
        const val EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI"
        const val EXTRA_ACCOUNT_NAME = "EXTRA_ACCOUNT_NAME"
        const val EXTRA_DATE = "EXTRA_DATE"
        const val EXTRA_RETWEETS = "EXTRA_RETWEETS"
        const val EXTRA_LIKE = "EXTRA_LIKE"
        const val EXTRA_QUOTE_TWEET = "EXTRA_QUOTE_TWEET"
        const val EXTRA_SYSTEM = "EXTRA_SYSTEM"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)

        // Karanlık mod her zaman kapalı kalsın
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        mainBinding.create.setOnClickListener {
            sendTweet()
        }

        mainBinding.imageCLick.setOnClickListener {
            pickFromGallery()
        }

        // TYPE_NULL keeps the soft keyboard closed, so only the pickers fill this field; because
        // they open on focus gain, tapping the field again while it still has focus does not
        // reopen them.
        mainBinding.date.inputType = InputType.TYPE_NULL
        mainBinding.date.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                onDateClick()
            }
        }

        // Fills operatingSystemList and wires the focus listener; it appends to the list each time
        // it runs.
        onOpenOperatingSystemDialog()
    }

    private fun sendTweet() {
        val tweetText = mainBinding.tweet.text.toString().trim()
        val profileName = mainBinding.profleName.text.toString().trim()
        val accountName = mainBinding.userName.text.toString().trim()

        // Blank tweet text does nothing and shows no message; the other fields may be empty and
        // are sent as empty strings.
        if (tweetText.isNotBlank()) {
            val intent = Intent(this, TweetPreviewActivity::class.java)
            intent.putExtra(EXTRA_TWEET, tweetText)
            intent.putExtra(EXTRA_PROFILE_NAME, profileName)
            // The Uri is sent as a string, so the receiver has to parse it back.
            imageUri?.let { intent.putExtra(EXTRA_IMAGE_URI, it.toString()) }
            intent.putExtra(EXTRA_ACCOUNT_NAME, accountName)
            intent.putExtra(EXTRA_DATE, mainBinding.date.text.toString())
            intent.putExtra(EXTRA_RETWEETS, mainBinding.retweetCount.text.toString())
            intent.putExtra(EXTRA_LIKE, mainBinding.likeCount.text.toString())
            intent.putExtra(EXTRA_QUOTE_TWEET, mainBinding.quoteCount.text.toString())
            intent.putExtra(EXTRA_SYSTEM, mainBinding.operatingSystem.text.toString())
            startActivity(intent)
        }
    }

    private fun pickFromGallery() {
        // Without the permission this only requests it and returns; the pick resumes from
        // onRequestPermissionsResult once it is granted.
        if (ActivityCompat.checkSelfPermission(baseContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, SelectParameters.REQUEST_STORAGE_READ_ACCESS_PERMISSION)
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            val mimeTypes = arrayOf("image/jpeg", "image/png")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            startActivityForResult(Intent.createChooser(intent, "Select"), SelectParameters.requestMode)
        }
    }

    private fun requestPermission(permission: String, requestCode: Int) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and unknown request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == SelectParameters.requestMode) {
                // A result without a data Uri shows the error toast and keeps any image picked
                // earlier.
                data?.data?.let {
                    imageUri = it
                    mainBinding.roundedimage.setImageURI(it)
                    // Hides the placeholder icon once a real image is shown.
                    mainBinding.addPhotoIcon.visibility = View.GONE
                    Toast.makeText(baseContext, "Arama Yapılıyor...", Toast.LENGTH_SHORT).show()
                } ?: Toast.makeText(baseContext, "Error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            SelectParameters.REQUEST_STORAGE_READ_ACCESS_PERMISSION -> {
                // An interrupted request delivers no results
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Runs the pick again; this time the permission check passes and the chooser
                    // opens.
                    pickFromGallery()
                }
            }
            else -> {
                // Other codes go to the superclass, which can route them to fragments.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    private fun onDateClick() {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        // DatePicker months are zero-based, hence Month + 1: DayOfMonth 7 with Month 2 gives
        // "07.03." followed by the year.
        val datePickerDialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { view, Year, Month, DayOfMonth ->
            onTimeClick(checkDigit(DayOfMonth) + "." + checkDigit(Month + 1) + "." + Year)
        }, year, month, day)

        datePickerDialog.show()
    }

    private fun onTimeClick(date: String) {
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        // Passing false only sets the picker to 12-hour display; hour still arrives as 0–23. With
        // hour 9 and minute 5 the text becomes "09:05  •  " + date + "  •  ".
        val timePickerDialog = TimePickerDialog(this, TimePickerDialog.OnTimeSetListener { view, hour, minute ->
            mainBinding.date.setText(checkDigit(hour) + ":" + checkDigit(minute) + "  •  " +
                    "$date  •  ")
        }, hour, minute, false)

        timePickerDialog.show()
    }

    private fun onOpenOperatingSystemDialog() {
        operatingSystemList.add("Android")
        operatingSystemList.add("iOS")

        val dialog = AlertDialog.Builder(this)
        // Each focus gain calls show() on the builder, which creates a fresh dialog every time.
        mainBinding.operatingSystem.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> if (hasFocus) dialog.show() }
        val adapter = ArrayAdapter(applicationContext, R.layout.item_spinner_text, operatingSystemList)
        adapter.setDropDownViewResource(R.layout.item_spinner_text)
        // i indexes operatingSystemList, the same list the adapter displays.
        dialog.setAdapter(adapter) { dialogInterface, i -> mainBinding.operatingSystem.setText(operatingSystemList[i]) }
    }

    private fun checkDigit(number: Int): String {
        // Pads single digits for the date and time text: 5 becomes "05", while 12 stays "12".
        return if (number <= 9) {
            "0$number"
        } else {
            number.toString()
        }
    }
}
