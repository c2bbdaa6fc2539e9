/*
 * Sends blocking OkHttp GET and multipart POST calls, decrypts the response bodies with
 * AES.getAes(), and sorts each outcome into a Pair of ExceptionType and body string.
 * toIntializeObjects must run before either request method, because it builds the client they both
 * use. That client's interceptor passes every request URL through redirect. Both request methods
 * store their result in the shared pairResponse field and then return it. Status codes 401, 412
 * and 301 each get their own type, any other non-2xx status becomes ParameterException, and an
 * IOException gives a null body.
 */
package com.prinoria.driver.rest_api.builder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;

import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.rest_api.utils.ExceptionType;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestBuilder {
    /**
     * Null until toIntializeObjects runs; both request methods call newCall on it, so using them
     * first throws NullPointerException.
     */
    OkHttpClient client;
    int cacheSize = 10 * 1024 * 1024; // 10 MiB

    /**
     * Latest request's outcome; each request method overwrites it on every path that returns
     * normally, then returns it.
     */
    private Pair<ExceptionType,String> pairResponse;
    private Context context;

    public void toIntializeObjects(){
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The whole URL, query string included, is rewritten before the call goes
                        // out, so callers never need to call redirect themselves.
                        return chain.proceed(chain.request().newBuilder().url(redirect(chain.request().url().toString())).build());
                    }
                })
                .build();
    }

    /**
     * With the system property prinoria.server set (e.g. http://127.0.0.1:8085), a request goes
     * to that address instead, path and query kept (characters a URI does not allow, such as the
     * static map's '|', escaped); unset, the url stands.
     */
    public static String redirect(String url) {
        String server = System.getProperty("prinoria.server");
        // An empty value counts as unset.
        if (server == null || server.isEmpty()) {
            return url;
        }
        // HttpUrl.parse returns null for anything that is not an http or https URL, so a malformed
        // property makes the next line throw NullPointerException.
        HttpUrl target = HttpUrl.parse(server);
        return HttpUrl.parse(url).newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().uri().toString();
    }

    public Pair<ExceptionType, String> createGetRequest(@NonNull String url, @NonNull List<KeyValuePair> paramList, @NonNull ServiceParameter serviceParameter){

        Log.e(getClass().getName(),"PRE URL  "+url);
    // A url that HttpUrl cannot parse yields null here and throws NullPointerException.
    HttpUrl.Builder httpBuider=HttpUrl.parse(url).newBuilder();
        for (KeyValuePair keyValuePair: paramList){
            // Keys and values are percent-encoded by HttpUrl, and a repeated key adds a second
            // parameter rather than replacing the first.
            httpBuider.addQueryParameter(keyValuePair.getKey(),keyValuePair.getValue());
        }
        HttpUrl httpUrl=httpBuider.build();

        Request.Builder builder=new Request.Builder();
        builder.url(httpUrl).get();
        for (KeyValuePair keyValuePair: serviceParameter.getKeyValuePairList()){
            // addHeader keeps any earlier value with the same name, so duplicate keys send the
            // header twice.
            builder.addHeader(keyValuePair.getKey(),keyValuePair.getValue());
        }
        Request request=builder.build();
        String responseBody=null;

        try {
            // execute blocks the calling thread for up to the 20-second timeouts set on the
            // client.
            Response response=client.newCall(request).execute();
            responseBody=response.body().string();

            // Covers any status outside 200–299. Error bodies are decrypted too; a body that is not
            // ciphertext comes back from decrypt unchanged.
            if(!(response.isSuccessful())){
                // For 412 and 301 the GET result carries this status text, for example "412",
                // instead of the body.
                String status = ""+response.code();
                Log.e(getClass().getName()," :::: GET RESPONS :::: "+responseBody);
                AES aes=AES.getAes();
                responseBody=aes.decrypt(responseBody).trim();

                if (response.code() == 401){
                    pairResponse = new Pair<>(ExceptionType.UnauthorizedException,responseBody);

                }
                else if (response.code() == 412){
                    pairResponse = new Pair<>(ExceptionType.Exception412,status);

                }
                else if (response.code() == 301){
                    pairResponse = new Pair<>(ExceptionType.Exception301,status);

                }

                else
                    pairResponse = new Pair<>(ExceptionType.ParameterException,responseBody);

            }
            else {
                // A body that is not ciphertext (Google's plain JSON) comes back from decrypt
                // unchanged and is reported WithoutException.
                try{
                    if(responseBody!=null) {
                        AES aes=AES.getAes();
                        responseBody=aes.decrypt(responseBody).trim();
                    }
                    else
                        responseBody=null;
                }
                catch (IllegalArgumentException ex){
                    ex.printStackTrace();
                    responseBody=null;
                }
                catch (NullPointerException e){
                    e.printStackTrace();
                    responseBody=null;
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    responseBody=null;
                }

                pairResponse=new Pair<>(ExceptionType.WithoutException,responseBody);

            }
        }
        catch (IOException e){
            e.printStackTrace();
            // The comparison is on the exact class name, so only SocketTimeoutException itself is
            // reported as a timeout; every other IOException becomes IoException.
            if(e.getClass().getName().equalsIgnoreCase("java.net.SocketTimeoutException")){
                pairResponse = new Pair<>(ExceptionType.SocketTimeoutException,null);
            }
            else
                pairResponse = new Pair<>(ExceptionType.IoException,null);


        }

        return pairResponse;
    }

    public Pair<ExceptionType, String> createPostRequest(@NonNull String url, @NonNull String contentType,@Nullable List<KeyValuePair> fileFieldList, @NonNull HashMap<String,String> formFieldMap, @NonNull ServiceParameter serviceParameter){

        // The one media type chosen here is used for every file part below.
        MediaType medeiaType=contentType!=null?MediaType.parse(contentType):MediaType.parse("");
        MultipartBody.Builder builder=new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        Log.e(getClass().getName()," ::: REQUEST IS BUILT ::: ");
        if(fileFieldList!=null)
        for (KeyValuePair keyValuePair: fileFieldList){
            Log.e("---------> ","Key -->"+keyValuePair.getKey()+" , Value--->"+keyValuePair.getValue());
            // The part's file name is the path after its last '/': "/sdcard/a.jpg" gives "a.jpg",
            // and a value with no '/' is its own name.
            builder.addFormDataPart(
                    keyValuePair.getKey(),
                    keyValuePair.getValue().substring(keyValuePair.getValue().lastIndexOf("/") + 1),
                    RequestBody.create(medeiaType, new File(keyValuePair.getValue())));
        }

        // HashMap iteration order is unspecified, so the form parts come after the file parts in
        // no fixed order.
        Iterator<String> iterator = formFieldMap.keySet().iterator();
        while(iterator.hasNext()) {

            String key = iterator.next();
            Log.e("---------> ", "Key -->" + key + " , Value--->" + formFieldMap.get(key));
            AES aes=AES.getAes();
            Log.e("---------> ", "Key -->" + key + " , Value--->" + aes.encrypt(formFieldMap.get(key)));
            // Only the value is encrypted; the field name is sent as given.
            builder.addFormDataPart(key, aes.encrypt(formFieldMap.get(key)));
        }

        MultipartBody multipartBody=builder.build();
        // This fixed Authorization header is set first. A service pair with the same name is added
        // beside it by addHeader and does not replace it.
        Request.Builder requestBuilder=new Request.Builder()
                .header("Authorization", "Client-ID 111")
                .url(url)
                .post(multipartBody);

        for (KeyValuePair keyValuePair: serviceParameter.getKeyValuePairList())
            requestBuilder.addHeader(keyValuePair.getKey(),keyValuePair.getValue());

        Request request=requestBuilder.build();

        String responseBody=null;

        try {
                    Response response = client.newCall(request).execute();
                    responseBody = response.body().string();

                    if (!(response.isSuccessful())){

                        Log.e(getClass().getName(), " :::: POST RESPONSE  :::: " + responseBody);
                        AES aes = AES.getAes();
                        responseBody = aes.decrypt(responseBody).trim();
                        Log.e(getClass().getName(), " :::: POST RESPONSE STATUS :::: " + responseBody);
                        if (response.code() == 401)
                            pairResponse = new Pair<>(ExceptionType.UnauthorizedException, responseBody);

                        else if (response.code() == 412) {
                            // Unlike GET, the 412 and 301 results here carry the decrypted body
                            // rather than the status code.
                            pairResponse = new Pair<>(ExceptionType.Exception412, responseBody);

                        }
                        else if (response.code() == 301) {
                            pairResponse = new Pair<>(ExceptionType.Exception301, responseBody);

                        }
                        else
                            pairResponse = new Pair<>(ExceptionType.ParameterException, responseBody);

                    } else {
                        // As in GET, a body that is not ciphertext is reported unchanged.
                        try {
                            if (responseBody != null) {
                                AES aes = AES.getAes();
                                responseBody = aes.decrypt(responseBody).trim();
                            } else
                                responseBody = null;
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                            responseBody = null;
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            responseBody = null;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            responseBody = null;
                        }

                        // A decrypt failure leaves a null body but is still reported as
                        // WithoutException.
                        pairResponse = new Pair<>(ExceptionType.WithoutException, responseBody);

                    }

                }
            catch (IOException e) {
                e.printStackTrace();
                // Timeout detection works as in GET, by exact class name.
                if (e.getClass().getName().equalsIgnoreCase("java.net.SocketTimeoutException")) {
                    pairResponse = new Pair<>(ExceptionType.SocketTimeoutException, null);
                } else
                    pairResponse = new Pair<>(ExceptionType.IoException, null);


            }

        return pairResponse;
    }


}
