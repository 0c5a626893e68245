// Stand-in for the device's Google Play services under Robolectric (tests only): the map engine behind
// MapView and SupportMapFragment, the fused location provider (its client, and the older GoogleApiClient
// with LocationServices.FusedLocationApi) and the services check. No map or location can come up without
// them, so these shadows hand the app a GoogleMap that keeps its camera and markers in memory and the
// location the test gives the device, through the maps and location SDKs' public types only.
package standin

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.location.FusedLocationProviderApi
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.gms.tasks.Tasks
import java.io.FileDescriptor
import java.io.PrintWriter
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import sun.misc.Unsafe

/** The map the app got last, and the device's last known location the tests set. */
object Device {
    var map: FakeMap? = null
    var lastLocation: Location? = null

    /** The callbacks (and the older API's listeners) registered for location updates and not yet removed. */
    val locationCallbacks = mutableSetOf<Any>()

    /** A map comes up at once, on the main thread, as soon as one is asked for. */
    fun mapAsync(callback: OnMapReadyCallback) {
        val map = FakeMap().also { this.map = it }
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map.googleMap) }
    }

    /** A fix of the device's last location, taken now. */
    fun fix(): Location? = lastLocation?.let { Location(it).apply { elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() } }

    val shadows = arrayOf(
        ShadowGoogleApiAvailability::class, ShadowMapView::class, ShadowGoogleMap::class, ShadowMarker::class,
        ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class, ShadowLocationServices::class,
        ShadowSupportMapFragment::class, ShadowGoogleApiClientBuilder::class, ShadowReviewManagerFactory::class,
    )

    /** The in-app review flows the device's Play Store launched (PlayStoreStandIn.kt). */
    var reviewFlowsLaunched = 0

    fun reset() {
        map = null
        lastLocation = null
        locationCallbacks.clear()
        reviewFlowsLaunched = 0
    }
}

/** A camera update as the stand-in factory makes it: a target with a zoom, or bounds to fit. */
data class CameraMove(val target: LatLng? = null, val zoom: Float? = null, val bounds: LatLngBounds? = null)

/** Handles the map engine's calls: camera moves are applied and kept, everything else is accepted. */
class FakeMap {
    var camera = CameraPosition(LatLng(0.0, 0.0), 6f, 0f, 0f)
    val moves = mutableListOf<CameraMove>()
    val markers = mutableListOf<Marker>()
    var markerClickListener: GoogleMap.OnMarkerClickListener? = null
    val googleMap = GoogleMap(proxy(IGoogleMapDelegate::class.java) as IGoogleMapDelegate)

    /** The user taps [marker]: the map hands it to the app's marker click listener. */
    fun tap(marker: Marker) = markerClickListener?.onMarkerClick(marker)

    /** The markers on the map now. */
    fun shownMarkers(): List<Marker> = markers.filter { !Shadow.extract<ShadowMarker>(it).removed }

    private fun proxy(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
        when (method.name) {
            "getCameraPosition" -> camera
            "moveCamera", "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> {
                move(ObjectWrapper.unwrap(args[0] as IObjectWrapper) as CameraMove)
                null
            }
            "getVisibleRegion" -> LatLngBounds(LatLng(-85.0, -179.0), LatLng(85.0, 179.0)).let {
                VisibleRegion(it.southwest, LatLng(it.southwest.latitude, it.northeast.longitude),
                    LatLng(it.northeast.latitude, it.southwest.longitude), it.northeast, it)
            }
            "asBinder" -> null
            "equals" -> self === args[0]
            "hashCode" -> System.identityHashCode(self)
            "toString" -> type.simpleName
            else -> when {
                method.returnType.isInterface -> proxy(method.returnType)
                method.returnType == Boolean::class.javaPrimitiveType -> false
                method.returnType == Int::class.javaPrimitiveType -> 0
                method.returnType == Float::class.javaPrimitiveType -> 0f
                else -> null
            }
        }
    }

    private fun move(move: CameraMove) {
        moves += move
        val target = move.target ?: move.bounds?.center ?: camera.target
        camera = CameraPosition(target, move.zoom ?: camera.zoom, 0f, 0f)
    }

    /** A marker for [options], backed by a delegate of the map engine's marker type. */
    fun addMarker(options: MarkerOptions): Marker {
        val constructor = Marker::class.java.constructors.first { it.parameterTypes.size == 1 }
        val marker = constructor.newInstance(proxy(constructor.parameterTypes[0])) as Marker
        Shadow.extract<ShadowMarker>(marker).apply {
            markerPosition = options.position
            markerTitle = options.title
            markerIcon = options.icon
        }
        markers += marker
        return marker
    }
}

@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

@Implements(MapView::class)
class ShadowMapView : org.robolectric.shadows.ShadowViewGroup() {
    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) = Device.mapAsync(callback)

    @Implementation fun onCreate(savedInstanceState: Bundle?) = Unit
    @Implementation fun onStart() = Unit
    @Implementation fun onResume() = Unit
    @Implementation fun onPause() = Unit
    @Implementation fun onStop() = Unit
    @Implementation fun onDestroy() = Unit
    @Implementation fun onLowMemory() = Unit
    @Implementation fun onSaveInstanceState(outState: Bundle) = Unit
}

/** The fragment keeps its own view; its map is the device's map engine. */
@Implements(SupportMapFragment::class)
class ShadowSupportMapFragment {
    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) = Device.mapAsync(callback)
}

@Implements(GoogleMap::class)
class ShadowGoogleMap {
    @RealObject
    lateinit var realMap: GoogleMap

    @Implementation
    fun addMarker(options: MarkerOptions): Marker = Device.map!!.addMarker(options)

    @Implementation
    fun setOnMarkerClickListener(listener: GoogleMap.OnMarkerClickListener?) {
        Device.map!!.markerClickListener = listener
    }
}

@Implements(Marker::class)
class ShadowMarker {
    var markerPosition: LatLng? = null
    var markerTitle: String? = null
    private var markerSnippet: String? = null
    var markerIcon: BitmapDescriptor? = null
    private var shown = true
    var removed = false
    private var tag: Any? = null
    private var alpha = 1f

    @Implementation fun getPosition(): LatLng? = markerPosition
    @Implementation fun setPosition(position: LatLng) { markerPosition = position }
    @Implementation fun getTitle(): String? = markerTitle
    @Implementation fun setTitle(title: String?) { markerTitle = title }
    @Implementation fun getSnippet(): String? = markerSnippet
    @Implementation fun setSnippet(snippet: String?) { markerSnippet = snippet }
    @Implementation fun setIcon(icon: BitmapDescriptor?) { markerIcon = icon }
    @Implementation fun isVisible(): Boolean = shown
    @Implementation fun setVisible(visible: Boolean) { shown = visible }
    @Implementation fun remove() { removed = true }
    @Implementation fun getTag(): Any? = tag
    @Implementation fun setTag(tag: Any?) { this.tag = tag }
    @Implementation fun getAlpha(): Float = alpha
    @Implementation fun setAlpha(alpha: Float) { this.alpha = alpha }
    @Implementation fun getId(): String = "m" + System.identityHashCode(this)
}

@Implements(CameraUpdateFactory::class)
class ShadowCameraUpdateFactory {
    companion object {
        private fun update(move: CameraMove): CameraUpdate {
            val constructor = CameraUpdate::class.java.getDeclaredConstructor(IObjectWrapper::class.java)
            constructor.isAccessible = true
            return constructor.newInstance(ObjectWrapper.wrap(move))
        }

        @JvmStatic @Implementation fun newLatLng(target: LatLng) = update(CameraMove(target))
        @JvmStatic @Implementation fun newLatLngZoom(target: LatLng, zoom: Float) = update(CameraMove(target, zoom))
        @JvmStatic @Implementation fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = update(CameraMove(bounds = bounds))
        @JvmStatic @Implementation fun newCameraPosition(position: CameraPosition) = update(CameraMove(position.target, position.zoom))
        @JvmStatic @Implementation fun zoomTo(zoom: Float) = update(CameraMove(zoom = zoom))
    }
}

@Implements(BitmapDescriptorFactory::class)
class ShadowBitmapDescriptorFactory {
    companion object {
        @JvmStatic @Implementation fun fromBitmap(bitmap: Bitmap) = BitmapDescriptor(ObjectWrapper.wrap(bitmap))
        @JvmStatic @Implementation fun fromResource(resourceId: Int) = BitmapDescriptor(ObjectWrapper.wrap(resourceId))
        @JvmStatic @Implementation fun defaultMarker() = BitmapDescriptor(ObjectWrapper.wrap(0f))
        @JvmStatic @Implementation fun defaultMarker(hue: Float) = BitmapDescriptor(ObjectWrapper.wrap(hue))
    }
}

@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        /**
         * The fused provider answers with the last location the test gave the device, and hands it to each
         * callback registered for updates at its request's interval until the callback is removed.
         */
        private fun client(): FusedLocationProviderClient = Proxy.newProxyInstance(
            FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java),
        ) { _, method, args ->
            when (method.name) {
                "getLastLocation" -> Tasks.forResult(Device.lastLocation)
                "requestLocationUpdates" -> {
                    val callback = args[1] as? LocationCallback
                    val looper = args.getOrNull(2) as? Looper
                    if (callback != null && looper != null) {
                        Device.locationCallbacks += callback
                        sendUpdates((args[0] as LocationRequest).intervalMillis, callback, Handler(looper))
                    }
                    Tasks.forResult<Void>(null)
                }
                "removeLocationUpdates" -> {
                    Device.locationCallbacks -= args[0]
                    Tasks.forResult<Void>(null)
                }
                else -> null
            }
        } as FusedLocationProviderClient

        private fun sendUpdates(interval: Long, callback: LocationCallback, handler: Handler) {
            handler.postDelayed({
                if (callback in Device.locationCallbacks) {
                    // Each update is a fix of its own, taken now.
                    Device.fix()?.let { callback.onLocationResult(LocationResult.create(listOf(it))) }
                    sendUpdates(interval, callback, handler)
                }
            }, interval)
        }

        @JvmStatic @Implementation fun getFusedLocationProviderClient(activity: Activity) = client()
        @JvmStatic @Implementation fun getFusedLocationProviderClient(context: Context) = client()
    }
}

/**
 * The older location API on the device: a client built by GoogleApiClient.Builder connects to the
 * device's services (its connection callbacks hear onConnected on the main thread), and
 * LocationServices.FusedLocationApi answers with the device's last location and hands fixes to a
 * listener as its request asks: the first at once, then one each interval, up to the request's
 * number of updates, until the listener is removed.
 */
@Implements(GoogleApiClient.Builder::class)
class ShadowGoogleApiClientBuilder {
    @RealObject
    lateinit var builder: GoogleApiClient.Builder
    private val callbacks = mutableListOf<GoogleApiClient.ConnectionCallbacks>()

    @Implementation
    fun addConnectionCallbacks(callback: GoogleApiClient.ConnectionCallbacks): GoogleApiClient.Builder {
        callbacks += callback
        return builder
    }

    /** The device's services are there, so no connection fails. */
    @Implementation
    fun addOnConnectionFailedListener(listener: GoogleApiClient.OnConnectionFailedListener): GoogleApiClient.Builder = builder

    @Implementation
    fun build(): GoogleApiClient {
        DeviceFusedLocationApi.install()
        return DeviceApiClient(callbacks.toMutableList())
    }
}

/** A client of the device's services: connecting succeeds and is told to its callbacks. */
class DeviceApiClient(private val callbacks: MutableList<GoogleApiClient.ConnectionCallbacks>) : GoogleApiClient() {
    private var connected = false
    private var connecting = false

    /** Connected on the main thread soon after, unless disconnected before. */
    override fun connect() {
        connecting = true
        Handler(Looper.getMainLooper()).post {
            if (connecting) {
                connecting = false
                connected = true
                callbacks.toList().forEach { it.onConnected(null) }
            }
        }
    }

    override fun disconnect() {
        connecting = false
        connected = false
    }

    override fun reconnect() {
        disconnect()
        connect()
    }

    override fun isConnected() = connected
    override fun isConnecting() = connecting
    override fun blockingConnect(): ConnectionResult = ConnectionResult(ConnectionResult.SUCCESS).also { connected = true }
    override fun blockingConnect(timeout: Long, unit: TimeUnit): ConnectionResult = blockingConnect()
    override fun getConnectionResult(api: Api<*>): ConnectionResult = ConnectionResult(ConnectionResult.SUCCESS)
    override fun hasConnectedApi(api: Api<*>) = connected
    override fun clearDefaultAccountAndReconnect(): PendingResult<Status> = throw UnsupportedOperationException("no accounts on this device")
    override fun registerConnectionCallbacks(callback: GoogleApiClient.ConnectionCallbacks) { callbacks += callback }
    override fun unregisterConnectionCallbacks(callback: GoogleApiClient.ConnectionCallbacks) { callbacks -= callback }
    override fun isConnectionCallbacksRegistered(callback: GoogleApiClient.ConnectionCallbacks) = callback in callbacks
    override fun registerConnectionFailedListener(listener: GoogleApiClient.OnConnectionFailedListener) = Unit
    override fun unregisterConnectionFailedListener(listener: GoogleApiClient.OnConnectionFailedListener) = Unit
    override fun isConnectionFailedListenerRegistered(listener: GoogleApiClient.OnConnectionFailedListener) = false
    override fun stopAutoManage(activity: androidx.fragment.app.FragmentActivity) = Unit
    override fun dump(prefix: String, fd: FileDescriptor, writer: PrintWriter, args: Array<String>) = Unit
}

object DeviceFusedLocationApi {
    private val api = Proxy.newProxyInstance(
        FusedLocationProviderApi::class.java.classLoader, arrayOf(FusedLocationProviderApi::class.java),
    ) { _, method, args ->
        when (method.name) {
            "getLastLocation" -> Device.lastLocation
            "requestLocationUpdates" -> {
                val request = args[1] as LocationRequest
                val listener = args[2] as? LocationListener
                if (listener != null) {
                    Device.locationCallbacks += listener
                    val handler = Handler((args.getOrNull(3) as? Looper) ?: Looper.myLooper() ?: Looper.getMainLooper())
                    send(listener, handler, 0, request.intervalMillis, request.maxUpdates)
                }
                null
            }
            "removeLocationUpdates" -> {
                Device.locationCallbacks -= args[1]
                null
            }
            else -> null
        }
    } as FusedLocationProviderApi

    private fun send(listener: LocationListener, handler: Handler, delay: Long, interval: Long, left: Int) {
        handler.postDelayed({
            if (listener in Device.locationCallbacks) {
                // Without a location yet the device tries again at the next interval.
                val fix = Device.fix()
                fix?.let { listener.onLocationChanged(it) }
                when {
                    fix == null -> send(listener, handler, interval, interval, left)
                    left > 1 -> send(listener, handler, interval, interval, left - 1)
                    else -> Device.locationCallbacks -= listener
                }
            }
        }, delay)
    }

    /**
     * LocationServices.FusedLocationApi becomes the device's. It is a static final field of the library, which
     * reflection may not set, so it is written in place as the JVM holds it.
     */
    fun install() {
        val field = LocationServices::class.java.getField("FusedLocationApi")
        if (field.get(null) === api) return
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), api)
    }
}
