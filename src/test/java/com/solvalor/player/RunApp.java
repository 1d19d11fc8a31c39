package com.solvalor.player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.solvalor.player.sourceprovider.Folder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app on its host: `mvn -q test -Dtest=RunApp`. The real App and Main start as Android
 * starts them, with the storage permissions granted and a few tracks in the media store; the main
 * screen and the opened drawer are written to target/main.png and target/drawer.png, and the
 * drawer's groups and folders are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws IOException {
        Main main = Host.startMain().get();
        Host.waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.main_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START, false);
        snapshot(main, "target/main.png");
        drawer.openDrawer(Gravity.START, false);
        snapshot(main, "target/drawer.png");

        for (int group = 0; group < main.adapter.getGroupCount(); group++) {
            System.out.println("Drawer group " + group + ": " + App.getInstance().getSources().getServiceLabel(group));
            for (int child = 0; child < main.adapter.getGroupChildrenCount(group); child++) {
                Folder folder = (Folder) main.adapter.getChild(group, child);
                System.out.println("  folder " + folder.getId() + ": " + folder.getTitle());
            }
        }
    }

    private static void snapshot(Main main, String path) throws IOException {
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}
