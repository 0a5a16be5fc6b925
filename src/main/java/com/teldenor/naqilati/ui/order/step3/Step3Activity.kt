/*
 * Collects the last details of a delivery order, fetches its price, places the order and then
 * uploads any attached photos. On create it fills the summary from the shared orderModel and
 * starts a chain of steps. searchFrom reverse-geocodes the pickup point, then searchTo does the
 * same for the drop-off point, then calculatePrice runs; each step writes country, locality and
 * sub-locality into orderModel before the next one starts. The returned price is kept in
 * calculatedPrice, which validate checks and placeOrderApi sends. Once the order exists,
 * uploadFiles sends the real entries of images, and openSuccessScreen runs after the order or the
 * upload succeeds.
 */
package com.teldenor.naqilati.ui.order.step3

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.location.Geocoder
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.entities.LocalImage
import com.teldenor.naqilati.models.requests.CalculatePriceRequest
import com.teldenor.naqilati.models.requests.CreateServiceRequest
import com.teldenor.naqilati.models.responses.BaseResponse
import com.teldenor.naqilati.models.responses.BasicResponse
import com.teldenor.naqilati.models.responses.ServiceRequestResponse
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.ui.order.ordersuccess.OrderSuccessActivity
import com.teldenor.naqilati.utilities.Constants.orderModel
import com.teldenor.naqilati.utilities.changeDateFormat
import com.teldenor.naqilati.utilities.YMD_HMS_DATE_FORMAT
import com.teldenor.naqilati.utilities.pickImages
import kotlinx.android.synthetic.main.activity_step3.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID

/**
 * Reads service, addresses, details and coordinates from orderModel when it is created, and adds
 * geocoded place names to the same object.
 */
class Step3Activity : BaseActivity() {
    private var imagesAdapter: AddImagesAdapter? = null
    private var mDatePickerDialog: DatePickerDialog? = null
    /**
     * Payment choice: 1 for cash and 2 for credit. Only cashUI and creditUI change it.
     */
    var selectedPayment = 1
    /**
     * Stays 0.00 until calculatePrice gets a response, and validate treats zero as "no price yet".
     */
    var calculatedPrice = 0.00
    /**
     * List handed to the adapter. Its first entry is the placeholder added in setupImagesRecycler,
     * and each picked photo is appended after it.
     */
    var images : MutableList<LocalImage> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step3)

        showBack()
        setStep(3)

        tvService.text = orderModel.selectedService.title
        tvFrom.text = orderModel.pickupAddress
        tvFromDetails.text = orderModel.pickupDetails
        tvTo.text = orderModel.dropOffAddress
        tvToDetails.text = orderModel.dropOffDetails

        // Selects cash before any tap, so the card colours and selectedPayment start out matching.
        cashUI()

        cvCash.setOnClickListener {
            cashUI()
        }

        cvCredit.setOnClickListener {
            creditUI()
        }

        setupImagesRecycler()
        setupDatePicker()

        // Returning false lets the field handle the touch as well. The dialog is shown for every
        // touch event delivered, not only on release.
        edtDateTime?.setOnTouchListener{_, _ ->
            mDatePickerDialog?.show()
            false
        }

        btnPlaceOrder.setOnClickListener {
            // Only validated input reaches the network, and validate also holds the order back
            // until a price has arrived.
            if(validate()){
                placeOrderApi()
            }
        }

        // Starts the geocode-then-price chain. calculatedPrice stays 0 until the chain's last call
        // answers.
        searchFrom()
    }

    private fun setupDatePicker() {
        val newCalendar: Calendar = Calendar.getInstance()
        mDatePickerDialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            val newDate = Calendar.getInstance()
            // Indexed assignment is Calendar.set(year, month, day). The month index is zero-based
            // as the picker gives it, so index 2 is formatted as 03, and only the date part is
            // shown.
            newDate[year, monthOfYear] = dayOfMonth
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            edtDateTime?.setText(sdf.format(newDate.getTime()))
        }, newCalendar[Calendar.YEAR], newCalendar[Calendar.MONTH], newCalendar[Calendar.DAY_OF_MONTH])
        // Past days are blocked, while today stays selectable because the minimum is the current
        // moment.
        mDatePickerDialog?.datePicker?.minDate = System.currentTimeMillis()
    }

    private fun setupImagesRecycler() {
        imagesAdapter = AddImagesAdapter(this, object : AddImagesAdapter.Actions {
            override fun onAttach() {
                // 333 is the request code that onActivityResult checks before accepting a picked
                // image.
                pickImages(333)
            }

            override fun onClick(item: LocalImage) {

            }

            override fun onDelete(item: LocalImage) {
                images.remove(item)
                // Refreshes the list after removal. Adding goes through setItems in
                // onActivityResult instead.
                imagesAdapter?.notifyDataSetChanged()
            }
        })

        rvImages.adapter = imagesAdapter

        // placeholder entry used by the adapter as the "add image" item
        var extraImage = LocalImage()
        extraImage.isExtra = true
        images.add(extraImage)

        imagesAdapter?.setItems(images)
    }

    private fun cashUI() {
        cvCash.setCardBackgroundColor(ContextCompat.getColor(this, R.color.mid_gray))
        cvCredit.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
        selectedPayment = 1
    }

    private fun creditUI() {
        cvCash.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
        cvCredit.setCardBackgroundColor(ContextCompat.getColor(this, R.color.mid_gray))
        selectedPayment = 2
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick returns early, so nothing is added to images.
        if (resultCode != RESULT_OK) return
        if (requestCode == 333)
        {
            // The picked item's path is wrapped as a file Uri before decoding, and a missing path
            // becomes an empty path.
            val uri: Uri = Uri.fromFile(File(data?.data?.path ?: ""))
            val bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, uri)

            val localImage = LocalImage()
            // uri keeps the path text, while bitmap holds the decoded image that uploadFiles later
            // compresses.
            localImage.uri = data?.data?.path ?: ""
            localImage.bitmap = bitmap
            localImage.isExtra = false

            images.add(localImage)
            // setItems is called again with the longer list, so the new thumbnail appears after
            // the placeholder.
            imagesAdapter?.setItems(images)
        }
    }

    private fun searchFrom() {
        // The lookup runs off the main thread. Results come back through runOnUiThread before
        // orderModel is touched and the next step starts.
        AsyncTask.execute {
            val geocoder = Geocoder(this, Locale.ENGLISH)
            try {
                val addresses =
                    geocoder.getFromLocation(orderModel.pickupLatitude, orderModel.pickupLongitude, 1)
                // With no address or an empty result the chain stops here, so no price is fetched,
                // calculatedPrice stays 0.00 and validate refuses the order.
                if (addresses != null && addresses.size > 0) {
                    runOnUiThread {
                        try {
                            // Only one match is requested and only the first is read. Any of these
                            // three fields may be null and is stored as it is.
                            val country = addresses[0].countryName
                            val locality = addresses[0].locality
                            val subLocality = addresses[0].subLocality

                            orderModel.FromCountry = country
                            orderModel.FromLocality = locality
                            orderModel.FromSubLocality = subLocality

                            searchTo()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (ex: IOException) {
                // An I/O failure is only logged and ends the chain, the same as an empty result.
                ex.printStackTrace()
            }
        }
    }

    private fun searchTo() {
        // Same pattern as searchFrom, for the drop-off point. It only runs after the pickup fields
        // are stored, so calculatePrice sees both sides.
        AsyncTask.execute {
            val geocoder = Geocoder(this, Locale.ENGLISH)
            try {
                val addresses =
                    geocoder.getFromLocation(orderModel.dropOffLatitude, orderModel.dropOffLongitude, 1)
                if (addresses != null && addresses.size > 0) {
                    runOnUiThread {
                        try {
                            val country = addresses[0].countryName
                            val locality = addresses[0].locality
                            val subLocality = addresses[0].subLocality

                            orderModel.ToCountry = country
                            orderModel.ToLocality = locality
                            orderModel.ToSubLocality = subLocality

                            calculatePrice()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
    }

    private fun calculatePrice() {
        showLoading()
        // The request carries the service, both coordinate pairs and both geocoded places.
        val model = CalculatePriceRequest()
        model.ServiceId = orderModel.selectedService.serviceId
        model.FromLatitude = orderModel.pickupLatitude
        model.FromLongitude = orderModel.pickupLongitude
        model.ToLatitude = orderModel.dropOffLatitude
        model.ToLongitude = orderModel.dropOffLongitude
        model.FromCountry = orderModel.FromCountry
        model.FromLocality = orderModel.FromLocality
        model.FromSubLocality = orderModel.FromSubLocality
        model.ToCountry = orderModel.ToCountry
        model.ToLocality = orderModel.ToLocality
        model.ToSubLocality = orderModel.ToSubLocality
        getAPIManager()
            ?.calculatePrice(getLang(), model)
            ?.enqueue(object : Callback<BaseResponse<Double>> {
                override fun onFailure(call: Call<BaseResponse<Double>>, t: Throwable) {
                    hideLoading()
                    // On failure calculatedPrice keeps its previous value, which is 0.00 unless an
                    // earlier call succeeded.
                    showToast(t.message, ERROR)
                }
                override fun onResponse(
                    call: Call<BaseResponse<Double>>,
                    response: Response<BaseResponse<Double>>) {
                    hideLoading()
                    // A missing body or Data falls back to 0.00, which validate refuses to place;
                    // any other value is what placeOrderApi sends as Price and EstimatedPrice.
                    calculatedPrice = response.body()?.Data ?: 0.00
                    // %.02f gives two decimals, so 12.5 shows as the currency string followed by
                    // 12.50. The same text goes to both the cost and total fields.
                    val price = String.format(Locale.ENGLISH, "%s %.02f", getString(R.string.currency), calculatedPrice)
                    tvShippingCost.text = price
                    tvTotal.text = price
                }
            })
    }

    private fun placeOrderApi() {
        showLoading()
        val model = CreateServiceRequest()
        model.Notes = edtNotes?.text.toString()
        model.PickupLongitude = orderModel.pickupLongitude
        model.PickupLatitude = orderModel.pickupLatitude
        model.DropOffLongitude = orderModel.dropOffLongitude
        model.DropOffLatitude = orderModel.dropOffLatitude
        model.PickupAddress = orderModel.pickupAddress
        model.DropOffAddress = orderModel.dropOffAddress
        model.ServiceId = orderModel.selectedService.serviceId
        model.Price = calculatedPrice
        model.DropOffDetails = orderModel.dropOffDetails
        model.ItemsName = edtItemName.text.toString()
        model.ItemsWeight = edtWeight.text.toString()
        model.PickupDetails = orderModel.pickupDetails
        // The picker only fills day, month and year, so the converted value carries midnight in
        // the server's 24-hour form; "25/03/2024" is sent as "2024-03-25 00:00:00".
        model.PickupDate = edtDateTime.text.toString().changeDateFormat("dd/MM/yyyy", YMD_HMS_DATE_FORMAT, false)
        model.EstimatedPrice = calculatedPrice

        // Sends the token and language with the order. The callback then chooses between uploading
        // images and finishing.
        getAPIManager()?.createService(getToken(), getLang(), model)?.enqueue(object : Callback<BaseResponse<ServiceRequestResponse>> {
            override fun onFailure(call: Call<BaseResponse<ServiceRequestResponse>>, t: Throwable) {
                hideLoading()
                showToast(t.message, INFO)
            }

            override fun onResponse(
                call: Call<BaseResponse<ServiceRequestResponse>>,
                response: Response<BaseResponse<ServiceRequestResponse>>
            ) {
                hideLoading()
                if (response.body() == null) {
                    showToast(getString(R.string.error_occurred), ERROR)
                    return
                }
                // A positive Id means the order was created. Zero or less shows the server's
                // ErrorMessage instead.
                if (response.body()!!.Data.Id > 0) {
                    // the first entry is the "add image" placeholder, so more than one means real images exist
                    if(images.size > 1){
                        // The new order Id is passed to uploadMedia, linking the photos to this
                        // order.
                        uploadFiles(response.body()?.Data?.Id ?: 0)
                    }else{
                        openSuccessScreen(response.body()?.Data?.Id ?: 0)
                    }
                } else {
                    showToast(response.body()!!.ErrorMessage, INFO)
                }
            }
        })
    }

    /**
     * Turns each real image into a cache JPEG and sends them all in one multipart request. Each
     * part is named "1", and entries marked isExtra are skipped.
     */
    private fun uploadFiles(deliveryId: Int) {
        showLoading()
        val parts: MutableList<MultipartBody.Part> = mutableListOf()

        for (i in images.indices) {
            if(!images[i].isExtra) {
                val bitmap: Bitmap = images[i].bitmap!!
                val file = getImageFile(bitmap)
                val part = prepareFilePart("1", file!!)
                parts.add(part)
            }
        }

        // The order already exists at this point, so a failed upload leaves it created without its
        // images.
        getAPIManager()?.uploadMedia(getToken(), getLang(), deliveryId, parts)
            ?.enqueue(object : Callback<BasicResponse> {
                override fun onResponse(
                    call: Call<BasicResponse>, response: Response<BasicResponse>
                ) {
                    hideLoading()
                    if (response.body() == null) {
                        showToast(getString(R.string.error_occurred), ERROR)
                        return
                    }
                    // Only ErrorCode 0 counts as success and opens the success screen; any other
                    // code shows ErrorMessage.
                    if (response.body()?.ErrorCode == 0) {
                        openSuccessScreen(deliveryId)
                    } else {
                        showToast(response.body()?.ErrorMessage, INFO)
                    }
                }

                override fun onFailure(call: Call<BasicResponse>, t: Throwable) {
                    hideLoading()
                    showToast(t.message, INFO)
                }
            })
    }

    private fun openSuccessScreen(orderId: Int) {
        // Passes the raw picker text to the next screen, not the converted PickupDate.
        OrderSuccessActivity.start(this, orderId, edtDateTime.text.toString())
    }

    private fun prepareFilePart(partName: String, file: File): MultipartBody.Part {
        val requestBody: RequestBody = RequestBody.create("*/*".toMediaTypeOrNull(), file)
        return MultipartBody.Part.createFormData(partName, file.name, requestBody)
    }

    private fun getImageFile(bitmap: Bitmap): File? {
        // A random UUID name keeps the files of one upload from overwriting each other in
        // cacheDir.
        val f = File(cacheDir, UUID.randomUUID().toString() + ".jpg")
        try {
            f.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val bos = ByteArrayOutputStream()
        // Quality 40 of 100 makes a smaller file. The whole JPEG is built in memory before it is
        // written.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos)
        val bitmapData = bos.toByteArray()
        var fos: FileOutputStream? = null
        // Open, write, flush and close each run in their own try block, and their I/O errors are
        // only logged.
        try {
            fos = FileOutputStream(f)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        try {
            fos!!.write(bitmapData)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            fos!!.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            fos!!.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return f
    }

    private fun validate(): Boolean {
        if (edtItemName.text.toString().isEmpty()) {
            showToast(getString(R.string.enter_item_name), INFO)
            return false
        }
        // Only emptiness is checked. The picker listener writes dd/MM/yyyy text, which
        // placeOrderApi converts.
        if (edtDateTime?.text?.isEmpty()!!) {
            showToast(getString(R.string.select_pickup_time), INFO)
            return false
        }
        // No price means a geocoder lookup or the price request failed; no order goes out at 0.
        if (calculatedPrice == 0.0) {
            showToast(getString(R.string.error_occurred), ERROR)
            return false
        }
        return true
    }
}
