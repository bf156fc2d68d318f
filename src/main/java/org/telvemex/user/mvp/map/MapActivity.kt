/*
 * Shows a Baidu map centered on the device location or a picked city and plots water-quality
 * points as heart markers colored by score. initViews builds the marker icons, the shared
 * info-window view, the map, the location client and the city picker; a granted location
 * permission leads to beginLocate. The first fix after each beginLocate sets the title, recenters
 * the map and calls loadMarker, which asks the presenter for points unless the center is within 5
 * km of the last request. The presenter answers through setPoi and setAddress, and every finished
 * camera move repeats the point and address requests.
 */
package org.telvemex.user.mvp.map

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.concurrent.thread
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.mvp.base.activity.BaseActivity
import org.telvemex.library.mvp.base.dialog.TipDialog
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.widget.magicindicator.buildins.UiUtil
import org.telvemex.user.Application
import org.telvemex.user.R
import org.telvemex.user.contact.MapContact
import org.telvemex.user.injector.components.DaggerMapComponents
import org.telvemex.user.injector.modules.MapModule
import org.telvemex.user.module.PoiQuality
import org.telvemex.user.widget.citypicker.CityPicker
import org.telvemex.user.widget.citypicker.adapter.OnPickListener
import org.telvemex.user.widget.citypicker.db.DBManager
import org.telvemex.user.widget.citypicker.model.City
import org.telvemex.user.widget.citypicker.model.HotCity
import org.telvemex.user.widget.citypicker.model.LocateState
import org.telvemex.user.widget.citypicker.model.LocatedCity

/**
 * Acts as the MVP view for WaterMapPresenter and registers itself for map clicks, marker clicks,
 * camera changes and location fixes.
 */
class MapActivity : BaseActivity<WaterMapPresenter>(), MapContact.View, BaiduMap.OnMapClickListener,
        BDLocationListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    /**
     * Initializes the map SDK with the application context each time the layout is requested, then
     * returns the layout that holds the map view.
     */
    override fun attachLayoutRes(): Int {
        SDKInitializer.initialize(Application.application)
        return R.layout.activity_ym_map
    }

    /**
     * Builds the injection graph with this activity passed into MapModule; later code dereferences
     * mPresenter with !!, so it must be set before loadMarker or a camera move runs.
     */
    override fun initInjector() {
        DaggerMapComponents.builder().applicationComponent(appComponent)
                .mapModule(MapModule(this))
                .build()
                .inject(this)
    }

    private lateinit var baiduMap: BaiduMap
    /**
     * True until the first fix after a beginLocate is handled; beginLocate resets it so the next
     * fix recenters the map again.
     */
    private var isFirstLoc: Boolean = true
    /**
     * Index 0 is red, 1 yellow and 2 green; getMarkerByScore depends on this order.
     */
    private lateinit var bitmapDescriptor: Array<BitmapDescriptor>
    /**
     * Keyed by point id so that setPoi skips points already drawn; nothing in this class clears
     * it, so markers accumulate across requests.
     */
    private val poiQualities = SparseArray<PoiQuality>(32)
    /**
     * A single info-window view shared by every marker; tvPoi and tvScore are overwritten on each
     * marker click.
     */
    private lateinit var pop: View
    private lateinit var tvPoi: TextView
    private lateinit var tvScore: TextView
    /**
     * First fix of the latest locate, reused by requestLocation to recenter and by the picker's
     * onLocate.
     */
    private var myLocation: BDLocation? = null
    private lateinit var locationClient: LocationClient
    /**
     * Marker whose info window is open, or null when none is shown.
     */
    private var currentShowMarker: Marker? = null
    /**
     * Center of the last point request; loadMarker skips new requests within 5 km of it.
     */
    private var preLatLng: LatLng? = null
    private lateinit var tvTitle: TextView
    private var subscriber: LoaderSubscriber<*>? = null
    private var isLoadingMarker = false
    private lateinit var cityPicker: CityPicker
    /**
     * Every marker that setPoi adds is also appended here.
     */
    private val markerList = mutableListOf<Marker>()
    private var locMarker: Marker? = null

    /**
     * tvTitle must be assigned here before setAddress runs, and bitmapDescriptor before setPoi or
     * a marker click picks an icon.
     */
    override fun initViews() {
        initToolBar(R.string.unknown_address)
        tvTitle = toolbar!!.findViewById<View>(R.id.tvTitle) as TextView
        // Bounds are set by hand because setCompoundDrawables draws nothing for a drawable without
        // bounds.
        val d = resources.getDrawable(R.drawable.ic_down_triangle)
        d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
        tvTitle.setCompoundDrawables(null, null, d, null)
        val redHeard = BitmapDescriptorFactory.fromResource(R.drawable.ic_red_heart)
        val yellowHeard = BitmapDescriptorFactory.fromResource(R.drawable.ic_yellow_heart)
        val greenHeart = BitmapDescriptorFactory.fromResource(R.drawable.ic_green_heart)
        bitmapDescriptor = arrayOf(redHeard, yellowHeard, greenHeart)
        initMarker()
        initBaiduMap()
        findViewById<ImageButton>(R.id.ibLocation).setOnSafeClickListener {
            requestLocation()
        }
        initCity()
    }

    private fun initBaiduMap() {
        findViewById<MapView>(R.id.mvMap).showZoomControls(false)
        baiduMap = findViewById<MapView>(R.id.mvMap).map
        // With the dark_mode extra, a style asset is copied into the files directory and applied
        // to the map view.
        if (intent.getBooleanExtra("dark_mode", false)) {
            val auto = getCustomStyleFilePath(this, "custom_blacknight.sty")
            findViewById<MapView>(R.id.mvMap).setMapCustomStylePath(auto)
            findViewById<MapView>(R.id.mvMap).setMapCustomStyleEnable(true)
        }
        baiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
        // Starts at zoom 8 before any fix; animateToLocation later zooms to 15.
        val mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                MapStatus.Builder().zoom(8f).build()
        )
        baiduMap.animateMapStatus(mapStatusUpdate)
        val padding = UiUtil.dip2px(this, 8)
        baiduMap.setPadding(padding, 0, 0, 0)
        locationClient = LocationClient(this)
        locationClient.registerLocationListener(this)
        val option = LocationClientOption()
        option.openGps = true
        // bd09ll gives coordinates in the map's own lat/lng system, so fixes can be plotted
        // without conversion.
        option.setCoorType("bd09ll")
        // The client keeps delivering fixes every 1000 ms; after the first one, each fix only
        // moves the my-location dot.
        option.scanSpan = 1000
        option.isIsNeedAddress = true
        locationClient.locOption = option
        requestLocation()
        baiduMap.setOnMarkerClickListener(this)
        baiduMap.setOnMapClickListener(this)
    }

    private fun initMarker() {
        // Inflated with the map view as parent for layout params but not attached; it is shown
        // later through an InfoWindow.
        pop = LayoutInflater.from(this).inflate(R.layout.view_map_marker, findViewById<MapView>(R.id.mvMap), false) as View
        tvPoi = pop.findViewById(R.id.tv_poi) as TextView
        tvScore = pop.findViewById<View>(R.id.tv_score) as TextView
    }

    private fun initCity() {
        val names = DBManager.getInstance().getCitiesByNames(arrayOf("北京", "上海", "广州", "深圳", "南京", "宁波"))
        val hotCities = mutableListOf<HotCity>()
        names.forEach {
            hotCities.add(HotCity(it))
        }
        cityPicker = CityPicker.getInstance()
                .setFragmentManager(supportFragmentManager)
                .enableAnimation(true)
                .setLocatedCity(null)
                .setHotCities(hotCities)
                .setOnPickListener(object : OnPickListener {
                    // The title gets the city name plus a trailing space, which setAddress copies
                    // into tvTitle; animateToLocation then recenters and may request points.
                    override fun onPick(position: Int, city: City?) {
                        if (city != null) {
                            title = city.getI18NName(this@MapActivity) + " "
                            setAddress(title.toString())
                            animateToLocation(city.lat, city.lon)
                        }
                    }

                    // With a fix, the city name is stripped of "市" and reported as located only if
                    // the database knows it; without one, a new locate starts, and the picker is
                    // then updated only through setLocatedCity in onReceiveLocation.
                    override fun onLocate() {
                        if (myLocation != null) {
                            val located = myLocation!!.city?.replace("市", "")?.let { DBManager.getInstance().getCityByName(it) }
                            if (located != null) CityPicker.getInstance().locateComplete(LocatedCity(located), LocateState.SUCCESS)
                        } else
                            beginLocate()
                    }
                })
        // A tap anywhere on the toolbar opens the city picker.
        toolbar!!.setOnClickListener {
            cityPicker.show()
        }
    }

    /**
     * With a cached fix the camera jumps there at once, and the permission check still runs, so a
     * granted permission starts a new locate and may move the camera a second time.
     */
    private fun requestLocation() {
        if (myLocation != null) {
            animateToLocation(myLocation!!.latitude, myLocation!!.longitude)
        }
        requestPermission(*PermissionConstants.LOCATION)
                .subscribe { permission ->
                    if (permission.granted) {
                        beginLocate()
                    } else {
                        val tipDialog = TipDialog.newInstance(getString(R.string.prompt), getString(R.string.permission_location_delay))
                        tipDialog.show(supportFragmentManager, "DIALOG_PERMISSIION")
                    }
                }
    }

    /**
     * Every fix refreshes the my-location layer with a fixed direction of 100; the rest runs only
     * for the first fix after beginLocate.
     */
    override fun onReceiveLocation(location: BDLocation?) {
        if (location == null) return
        val data = MyLocationData.Builder().accuracy(location.radius)
                .direction(100F)
                .latitude(location.latitude)
                .longitude(location.longitude).build()
        //设置定位数据
        baiduMap.setMyLocationData(data)
        if (isFirstLoc) {
            // The camera listener is registered only here, so camera moves before the first fix
            // request neither points nor an address.
            baiduMap.setOnMapStatusChangeListener(this)
            isFirstLoc = false
            myLocation = location
            // The trailing "市" is dropped to match the picker database names. The located city is
            // set only when the stripped name exists there.
            val city = location.city?.replace("市", "")
            if (city != null) {
                setAddress(city)
                val located = DBManager.getInstance().getCityByName(city)
                if (located != null) cityPicker.setLocatedCity(LocatedCity(located))
            }
            animateToLocation(location.latitude, location.longitude)
        }
    }

    /**
     * Posted to the UI thread because it changes the map. The camera animation also ends in
     * onMapStatusChangeFinish, whose loadMarker call for the same center is skipped by the 5 km
     * check.
     */
    private fun animateToLocation(lat: Double, lon: Double) {
        runOnUiThread {
            val lng = LatLng(lat, lon)
            val mapStatus = MapStatus.Builder()
            mapStatus.target(lng).zoom(15f)
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus.build()))
            loadMarker(lat, lon)
        }
    }

    /**
     * Resetting isFirstLoc makes the next fix recenter the map and rewrite the title, even when a
     * fix was already received.
     */
    @SuppressLint("MissingPermission")
    private fun beginLocate() {
        baiduMap.isMyLocationEnabled = true
        isFirstLoc = true
        // 开启定位
        locationClient.start()
        locationClient.requestLocation()
    }

    /**
     * Sends a point request only when the new center is at least 5000 m from preLatLng; for
     * example, 3 km away it returns at once and 6 km away it requests. preLatLng moves only when a
     * request is sent, so small drags add up until they reach 5 km from the last request point.
     */
    private fun loadMarker(lat: Double, lon: Double) {
        if (preLatLng != null && DistanceUtil.getDistance(LatLng(lat, lon), preLatLng) < 5000) {
            return
        }
        if (isLoadingMarker) {
            subscriber?.dispose()
        }
        isLoadingMarker = true
        mPresenter!!.requestPoi(lat, lon)
        preLatLng = LatLng(lat, lon)
    }

    /**
     * Reads back the PoiQuality that setPoi stored under "data". Clicking the open marker closes
     * its window; clicking another fills the shared view, reapplies its score icon and shows the
     * window offset -80 on the y axis. Returning true consumes the click.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val poiQuality = marker.extraInfo.getSerializable("data") as PoiQuality
        if (currentShowMarker == marker) {
            currentShowMarker = null
            baiduMap.hideInfoWindow()
        } else {
            currentShowMarker = marker
            tvPoi.text = poiQuality.poi
            tvScore.text = "${getString(R.string.water_score)} ${poiQuality.score}"
            marker.icon = getMarkerByScore(poiQuality.score)
            val ll = marker.position
            val mInfoWindow = InfoWindow(pop, ll, -80)
            // 显示InfoWindow
            baiduMap.showInfoWindow(mInfoWindow)
        }
        return true
    }

    override fun onMapStatusChangeStart(mapStatus: MapStatus) {
        setCenterMarker(mapStatus)
    }

    /**
     * The overload with a reason code does nothing; only the single-argument one is handled.
     */
    override fun onMapStatusChangeStart(mapStatus: MapStatus, reason: Int) {
    }

    override fun onMapStatusChange(mapStatus: MapStatus) {
        setCenterMarker(mapStatus)
    }

    private fun setCenterMarker(status: MapStatus?) {
        // No center marker is drawn.
    }

    /**
     * Runs after every drag, zoom or animation; the point request is throttled by loadMarker, but
     * the address is requested each time and replaces the title, including a picked city name.
     */
    override fun onMapStatusChangeFinish(mapStatus: MapStatus) {
        loadMarker(mapStatus.target.latitude, mapStatus.target.longitude)
        mPresenter!!.requestAddress(mapStatus.target.latitude, mapStatus.target.longitude)
        setCenterMarker(mapStatus)
    }

    /**
     * A tap on empty map closes any open info window and restores that marker's score icon.
     */
    override fun onMapClick(latLng: LatLng) {
        if (currentShowMarker != null) {//点击地图后，大头针回来
            val poiQuality = currentShowMarker!!.extraInfo.getSerializable("data") as PoiQuality
            currentShowMarker!!.icon = getMarkerByScore(poiQuality.score)
            currentShowMarker = null
            baiduMap.hideInfoWindow()
        }
    }

    override fun onMapPoiClick(mapPoi: MapPoi) {
    }

    /**
     * Map view lifecycle calls are forwarded from the activity lifecycle.
     */
    override fun onPause() {
        findViewById<MapView>(R.id.mvMap).onPause()
        super.onPause()
    }

    override fun onResume() {
        findViewById<MapView>(R.id.mvMap).onResume()
        super.onResume()
    }

    /**
     * Stops location updates and the location layer before the map view is destroyed.
     */
    override fun onDestroy() {
        locationClient.stop()
        baiduMap.isMyLocationEnabled = false
        findViewById<MapView>(R.id.mvMap).onDestroy()
        super.onDestroy()
    }

    /**
     * Score 7 or more gives green, 5 up to below 7 gives yellow, and anything lower gives red; for
     * example, 7.0 is green, 6.9 yellow and 4.9 red.
     */
    private fun getMarkerByScore(score: Double): BitmapDescriptor {
        return when {
            score >= 7 -> bitmapDescriptor[2]
            score >= 5 -> bitmapDescriptor[1]
            else -> bitmapDescriptor[0]
        }
    }

    /**
     * Each point with a new id becomes a non-draggable marker with a grow animation and carries
     * its PoiQuality in a bundle for the click handlers. Because poiQualities is updated inside
     * the loop, a repeated id in the same list is also skipped.
     */
    override fun setPoi(poiList: List<PoiQuality>) {
        poiList.forEach {
            if (poiQualities[it.id] == null) {//过滤重复
                val latLng = LatLng(it.lat, it.lon)
                val option = MarkerOptions()
                        .position(latLng)
                        .draggable(false)
                        .animateType(MarkerOptions.MarkerAnimateType.grow)
                        .icon(getMarkerByScore(it.score))
                val marker = baiduMap.addOverlay(option) as Marker
                val bundle = Bundle()
                bundle.putSerializable("data", it)
                marker.extraInfo = bundle
                markerList.add(marker)
                poiQualities.put(it.id, it)
            }
        }
    }

    override fun setAddress(address: String) {
        tvTitle.text = address
    }

    /**
     * Copies map.json on a background thread in 8 KB chunks until read returns -1, then applies
     * the copied style only if the activity is not destroyed.
     */
    private fun writeMapStyle(path: String) {
        thread {
            var output: FileOutputStream? = null
            var input: InputStream? = null
            try {
                output = FileOutputStream(path)
                input = assets.open("map.json")
                val buff = ByteArray(1024 * 8)
                var read = input.read(buff)
                while (read >= 0) {
                    output.write(buff, 0, read)
                    read = input.read(buff)
                }
                if (!this.isDestroyed && findViewById<MapView>(R.id.mvMap) != null) {
                    findViewById<MapView>(R.id.mvMap).setMapCustomStylePath(path)
                }
            } catch (e: Exception) {
                // a failed copy leaves the default style in place
            } finally {
                output?.close()
                input?.close()
            }
        }
    }

    /**
     * Copies the named asset into the files directory and returns that path for
     * setMapCustomStylePath; IO errors are only logged, and the path is still returned.
     */
    private fun getCustomStyleFilePath(context: Context, customStyleFileName: String): String {
        var fos: FileOutputStream? = null
        var inputStream: InputStream? = null
        var outputFilePath: String? = null
        try {
            inputStream = context.assets.open(customStyleFileName)
            val b = ByteArray(inputStream.available())
            inputStream.read(b)
            outputFilePath = context.filesDir.absolutePath
            val file = File("$outputFilePath/$customStyleFileName")
            // Any earlier copy is deleted so that the file is rewritten from the asset on every
            // call.
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            fos = FileOutputStream(file)
            fos.write(b)
        } catch (e: IOException) {
            Log.e("CustomMapDemo", "Copy custom style file failed", e)
        } finally {
            try {
                inputStream?.close()
                fos?.close()
            } catch (e: IOException) {
                Log.e("CustomMapDemo", "Close stream failed", e)
            }
        }
        return "$outputFilePath/$customStyleFileName"
    }
}
