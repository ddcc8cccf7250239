// Stand-in for Google Maps (not served, no map renderer here): keeps markers, polylines and camera, draws nothing.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** Holds an empty view and one GoogleMap; getMapAsync calls back on the main looper. */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SupportMapFragment() {}

    public static SupportMapFragment newInstance() { return new SupportMapFragment(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (map != null) map.setViewSize(r - l, b - t);
        });
        return view;
    }

    /**
     * Unlike the Maps SDK, which throws when getMapAsync is called off the main thread, this stub
     * accepts a call from any thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (callback == null) throw new NullPointerException("callback must not be null.");
        pending.add(callback);
        handler.post(() -> {
            if (!pending.remove(callback)) return;
            if (map == null) {
                View view = getView();
                map = new GoogleMap(view != null ? view.getWidth() : 0, view != null ? view.getHeight() : 0);
            }
            callback.onMapReady(map);
        });
    }

    @Override
    public void onDestroy() {
        pending.clear();
        super.onDestroy();
    }
}
