package com.allator

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.allator.logic.VmStart
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host against the backend stand-in, as a user starts it, lets the start
 * sequence finish and saves the screen to target/screen.png. Run: mvn test -Dtest=AppLauncher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher : AppTest() {

    @Test
    fun start() {
        val main = launch().get()
        val vm = ViewModelProvider(main).get(VmStart::class.java)
        waitUntil { vm.state == VmStart.StartState.DONE }
        val end = System.currentTimeMillis() + 2000
        waitUntil { System.currentTimeMillis() > end }
        val view = main.window.decorView
        view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, view.width, view.height)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The screen is in target/screen.png")
    }
}
