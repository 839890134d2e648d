package com.torsanor.app.ui.charging;

import com.torsanor.app.bean.Spot;

import java.util.List;

import retrofit2.http.GET;
import rx.Observable;

/**
 * The stations package: a password zip whose spots.json the zip converter extracts and parses.
 */
public interface PlugZipApi {
    @GET("api/plug/spots.zip")
    Observable<List<Spot>> getSpots();
}
