/*
 * Wraps Retrofit's Gson converter factory. A response declared as String is read raw, not parsed
 * as a JSON string. Every other response type and every request body goes to the wrapped Gson
 * factory.
 */
package at.service.rewe.appapi.invoker;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson conversion for the generated clients (app API, CMS, consent): a String response is the
 * body's text as it came, every other type goes through Gson.
 */
public class GsonCustomConverterFactory extends Converter.Factory {

    private final GsonConverterFactory gsonConverterFactory;

    private GsonCustomConverterFactory(Gson gson) {
        this.gsonConverterFactory = GsonConverterFactory.create(gson);
    }

    public static GsonCustomConverterFactory create(Gson gson) {
        return new GsonCustomConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // equals matches only String itself; List<String>, for example, is a parameterized type
        // and is still parsed as JSON.
        if (type.equals(String.class)) {
            return ResponseBody::string;
        }
        return gsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies get no special case, so a String argument is serialized as a quoted JSON
        // string.
        return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
