/*
 * Gson TypeAdapter for Long values, attached through @JsonAdapter to the validity timestamps of
 * Voucher.
 */
package at.billa.service.importer.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonWcfDateAdapter extends TypeAdapter<Long> {

	@Override
	public void write(JsonWriter out, Long value) throws IOException {

	}

	@Override
	public Long read(JsonReader in) throws IOException {
		return null;
	}
}
