/*
 * Lets the logged-in user apply to become a service provider. onCreate fills in the name, phone
 * and email, then wires four click handlers. The list of services comes from an API call and is
 * shown in ChooseServicesSheet, and two photos come from picker results handled in
 * onActivityResult. The fields profileServiceImage, civilServiceImage and selectedServices hold
 * the state that validate checks. The request encodes the images shown in the two ImageViews as
 * Base64 PNG, and after a successful response the screen shows a toast and closes one second
 * later.
 */
package com.teldenor.naqilati.ui.more

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Base64
import android.widget.ImageView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.entities.LocalImage
import com.teldenor.naqilati.models.requests.RegisterAsProviderRequest
import com.teldenor.naqilati.models.responses.BaseResponse
import com.teldenor.naqilati.models.responses.BasicResponse
import com.teldenor.naqilati.models.responses.ServiceResonse
import com.teldenor.naqilati.models.responses.VerifyResponse
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.utilities.pickImages
import kotlinx.android.synthetic.main.activity_become_provider.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.io.File

class BecomeProviderActivity : BaseActivity() {
    /**
     * Set only by a PROFILE_PICTURE result; while it is null, validate blocks submission.
     */
    var profileServiceImage: LocalImage? = null
    /**
     * Set only by a CIVIL_PICTURE result; while it is null, validate blocks submission.
     */
    var civilServiceImage: LocalImage? = null
    /**
     * Holds the ids chosen in the sheet and is replaced as a whole on each onDone; an empty list
     * fails validate.
     */
    var selectedServices : List<Int> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_become_provider)
        showBack()
        setHeader(R.string.become_provider)
        // The phone number is only shown on screen; the request built below sends the email but
        // not the phone.
        val user = VerifyResponse.loadUser(this)
        edtUserName.setText(user.FullName)
        edtMobileNumber.setText(user.PhoneNumber)
        edtEmailAddress.setText(user.Email)

        relAddServices.setOnClickListener { loadServicesApi() }
        confirmBtn.setOnClickListener { if(validate())registerAsServiceProvider() }
        // The request code passed here is the one onActivityResult compares to decide which image
        // slot to fill.
        ivServiceProfile.setOnClickListener { pickImages(PROFILE_PICTURE) }
        ivServiceCivil.setOnClickListener { pickImages(CIVIL_PICTURE) }
    }

    private fun loadServicesApi() {
        showLoading()
        // Each tap on the services row makes a fresh call, and the loading indicator is hidden on
        // both the response and failure paths.
        getAPIManager()?.getAllServices(getLang())?.enqueue(object : Callback<BaseResponse<List<ServiceResonse>>> {
            override fun onResponse(call: Call<BaseResponse<List<ServiceResonse>>>, response: Response<BaseResponse<List<ServiceResonse>>>) {
                hideLoading()
                // Retrofit leaves the body null for non-2xx responses, so those show a generic
                // error toast.
                if (response.body() == null) {
                    showToast(getString(R.string.error_occurred),ERROR)
                    return
                }
                // If Data is null, the sheet opens with an empty list instead of failing.
                showServicesSheet(response.body()?.Data?: ArrayList())
            }

            override fun onFailure(call: Call<BaseResponse<List<ServiceResonse>>>, t: Throwable) {
                hideLoading()
                showToast(t.message,ERROR)
            }

        })
    }

    private fun showServicesSheet(list: List<ServiceResonse>) {
        val chooseSheet = ChooseServicesSheet()
        chooseSheet.setServices(list)
        chooseSheet.callback = object : ChooseServicesSheet.ChooseServiceActions {
            override fun onDismiss() {

            }

            override fun onDone(ids: List<Int>?, selectedText: String, additionalService: String) {
                // A new list is assigned before filling, so the previous selection is dropped
                // rather than merged; null ids leave it empty, which validate then rejects.
                selectedServices = ArrayList()
                (selectedServices as ArrayList<Int>).addAll(ids?:ArrayList())

                tvSelectedServices.text = selectedText
                // The text turns black once the user confirms a selection in the sheet.
                tvSelectedServices.setTextColor(getColor(R.color.black))
            }
        }
        chooseSheet.show(supportFragmentManager, chooseSheet.tag)
    }

    /**
     * Checks run in this order and stop at the first failure, so only one toast appears; the
     * mobile number field is not checked.
     */
    private fun validate():Boolean{
        if(edtUserName.text.toString().isEmpty()){
            showToast(getString(R.string.enter_name_first),INFO)
            return false
        }
        if(edtEmailAddress.text.toString().isEmpty()){
            showToast(getString(R.string.enter_email_first),INFO)
            return false
        }
        if(profileServiceImage==null){
            showToast(getString(R.string.add_profile_image),INFO)
            return false
        }
        if(civilServiceImage==null){
            showToast(getString(R.string.add_civil_image),INFO)
            return false
        }
        if(selectedServices.size==0){
            showToast(getString(R.string.select_services_first),INFO)
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick is ignored and keeps any image chosen earlier.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PROFILE_PICTURE) {
                val fileUri = data?.data
                // Only the path part of the returned Uri is used; it is rebuilt into a file Uri,
                // and the bitmap is loaded from that path through the content resolver.
                val realPath = fileUri?.path ?: ""
                val file = File(realPath)
                val uri = Uri.fromFile(file)

                val imageBitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, uri)

                profileServiceImage = LocalImage()
                profileServiceImage?.uri = realPath
                profileServiceImage?.bitmap = imageBitmap
                profileServiceImage?.isExtra = false

                // The preview matters beyond display, because getBase64 later reads the image from
                // this ImageView, not from the stored bitmap.
                ivServiceProfile.setImageURI(Uri.parse(profileServiceImage?.uri))
            } else if (requestCode == CIVIL_PICTURE) {
                val fileUri = data?.data
                val realPath = fileUri?.path ?: ""
                val file = File(realPath)
                val uri = Uri.fromFile(file)

                val imageBitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, uri)

                civilServiceImage = LocalImage()
                civilServiceImage?.uri = realPath
                civilServiceImage?.bitmap = imageBitmap
                civilServiceImage?.isExtra = false

                ivServiceCivil.setImageURI(Uri.parse(civilServiceImage?.uri))

            }
        }

    }

    private fun registerAsServiceProvider() {
        if(validate()) {
            showLoading()
            val request = RegisterAsProviderRequest()
            request.Email = edtEmailAddress.text.toString()
            // Both images are encoded from what the two ImageViews currently display.
            request.ProfilePicture = getBase64(ivServiceProfile)
            request.NationalId = getBase64(ivServiceCivil)
            request.ServiceName = ""
            request.Services = selectedServices
            getAPIManager()?.registerAsProvider(getToken(), getLang(), request)?.enqueue(object :Callback<BasicResponse>{
                override fun onResponse(call: Call<BasicResponse>, response: Response<BasicResponse>) {
                    hideLoading()
                    if (response.body() == null) {
                        showToast(getString(R.string.error_occurred), ERROR)
                        return
                    }
                    // ErrorCode 0 means success; any other code shows the server's ErrorMessage.
                    if (response.body()?.ErrorCode == 0) {
                        showToast(getString(R.string.provider_registered), SUCCESS)

                        // The 1000 ms delay keeps the success toast visible before finish closes
                        // the screen.
                        Handler().postDelayed({
                            finish()
                        }, 1000)

                    } else {
                        showToast(response.body()?.ErrorMessage, INFO)
                    }
                }

                override fun onFailure(call: Call<BasicResponse>, t: Throwable) {
                    hideLoading()
                    showToast(t.message,INFO)
                }

            })
        }
    }

    fun getBase64(imageView: ImageView): String {
        // The cast requires the ImageView to hold a BitmapDrawable at the moment of the call.
        val bm: Bitmap = (imageView.drawable as BitmapDrawable).bitmap
        val baos = ByteArrayOutputStream()
        bm.compress(
            Bitmap.CompressFormat.PNG,
            40,
            baos
        )

        val byteArrayImage = baos.toByteArray()
        // Base64.DEFAULT inserts line breaks into long output, so the string sent contains
        // newlines.
        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT)
    }

    /**
     * These request codes tell the two pick flows apart; onActivityResult ignores any other code.
     */
    companion object {
        private const val PROFILE_PICTURE = 111
        private const val CIVIL_PICTURE = 222
    }

}
