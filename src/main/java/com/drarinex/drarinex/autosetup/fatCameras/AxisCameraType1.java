/*
 * Sets up one model family of network camera over HTTP and SOAP: Wi-Fi, the FTP upload target,
 * motion detection with an upload action, time, and image settings. Each configure method first
 * sends a Retrofit request with the current authHeader. If that request fails, DigestUtil derives
 * a digest Authorization header from the failure, the header is stored in the shared field, and
 * the request is sent once more, so later calls start with the latest header. SOAP steps build
 * their request with SoapConfigFactory for the model picked in the constructor and run SoapClient
 * inside Maybe.create. configureFtp stores the upload target that configureMotionDetection later
 * sends, so it must run first.
 */
package com.drarinex.drarinex.autosetup.fatCameras;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.autosetup.CameraFatClient;
import com.drarinex.drarinex.autosetup.basecameras.DigestUtil;
import com.drarinex.drarinex.autosetup.fatCameras.SoapUtil.SoapClient;
import com.drarinex.drarinex.autosetup.fatCameras.SoapUtil.SoapConfigFactory;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.io.EOFException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The Rx callbacks below write authHeader, motionIndex and actionRuleId, so values set by one
 * method's chain are the ones later steps and later methods read.
 */
public class AxisCameraType1 implements CameraFatClient.FatCamera
{
   private static final String TAG = "AxisCameraType1";

   /**
    * Retrofit proxy created from the camera's own Retrofit instance, so each absolute path in the
    * private interface is resolved against the host of that instance's base URL.
    */
   protected AxisInnerCameraType1 api;
   private CameraBasicClient.BaseCamera camera;
   /**
    * Authorization value sent with every Retrofit request and every SOAP request. The error
    * handlers replace it with a digest header built from the failed response, and refresh() resets
    * it from the camera.
    */
   private String authHeader = "";
   private String username = "";
   private String password = "";
   private String model = "";
   /**
    * Base address put in front of /vapix/services to form the SOAP endpoint URLs. It is separate
    * from the FTP host passed to configureFtp and is set only in the constructor.
    */
   private String host = "";
   /**
    * Selects the SOAP request layout in SoapConfigFactory. It is NONE when the model string is not
    * one of the six names handled in the constructor.
    */
   private SoapConfigFactory.SoapModel soapModel;

   /**
    * FTP target remembered by configureFtp and sent again in the ADDACTION SOAP request. These
    * fields stay empty strings until configureFtp has been called.
    */
   private String uploadHost = "";
   private String uploadUser = "";
   private String uploadPath = "";
   private String uploadPassword = "";
   /**
    * Value read from the first property of the ADDACTION reply and passed as the only payload of
    * the ADD_ACTIONRULE request.
    */
   private String actionRuleId = "";
   /**
    * Motion window slot worked out from the template response in configureMotionDetection and read
    * by motionWindowParams for both the first attempt and the retry.
    */
   private int motionIndex = 0;

   /**
    * Copies credentials and the base address from the camera once. refresh() later re-reads only
    * the three credentials, never host.
    */
   public AxisCameraType1(CameraBasicClient.BaseCamera camera, String model)
   {
      this.camera = camera;
      this.api = camera.getRetrofit().create(AxisInnerCameraType1.class);
      // authHeader, username, password and host are read from BaseCamera getters whose names
      // differ from these fields. refresh() reloads the first three from the same getters.
      this.authHeader = camera.getAuthHeader();
      this.username = camera.getUsername();
      this.password = camera.getPassword();
      this.host = camera.getModel();
      this.model = model;

      // Each branch is an exact, case-sensitive match. Because the literal is the receiver of
      // equals, a null model also falls through to NONE instead of throwing.
      if("AXIS M1054".equals(model))
      {
         soapModel = SoapConfigFactory.SoapModel.AXIS_M1054;
      }
      else if("AXIS M1034-W".equals(model))
      {
         soapModel = SoapConfigFactory.SoapModel.AXIS_M1034;
      }
      else if("AXIS M1033-W".equals(model))
      {
         soapModel = SoapConfigFactory.SoapModel.AXIS_M1033;
      }
      else if("AXIS M1014".equals(model))
      {
         soapModel = SoapConfigFactory.SoapModel.AXIS_1014;
      }
      else if("AXIS M1004-W".equals(model))
      {
         soapModel = SoapConfigFactory.SoapModel.AXIS_M1004;
      }
      else if("AXIS M1013".equals(model))
      {
         soapModel = SoapConfigFactory.SoapModel.AXIS_M1013;
      }
      else
      {
         soapModel = SoapConfigFactory.SoapModel.NONE;
      }
   }

   @Override
   public String getModelName()
   {
      // Returns the model string given to the constructor, not a value read from the camera.
      return model;
   }

   @Override
   public void refresh()
   {
      // Overwrites any digest header derived by earlier retries with the camera's current value,
      // so the next request starts from that value again.
      authHeader = camera.getAuthHeader();
      username = camera.getUsername();
      password = camera.getPassword();
   }

   @Override
   public boolean isReady()
   {
      // This always reports not ready. isConnected and checkPirEnabled likewise always report false here.
      return false;
   }

   @Override
   public boolean isConnected()
   {
      return false;
   }

   @Override
   public Maybe<String> changePassword(String host, String user, String password)
   {
      // Completes at once with an empty string and sends nothing to the camera.
      // disableSoundDetection and configureOsd behave the same way.
      return Maybe.just("");
   }

   @Override
   public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE networkType, String wifiSSID, String wifiPassword)
   {
      // The 48 form values are positional and must line up with the @Field order of
      // setWirelessSettings. The retry below repeats them, so both calls must be changed together.
      // Encryption is always sent as wpa with a psk-phrase passphrase; only the SSID and the
      // passphrase come from the arguments.
      return api.setWirelessSettings(authHeader, wifiSSID, "managed", "wpa", "yes", "no", "no", "modify", "psk-phrase", "", wifiPassword, "open", "128", "manual", "", "", "", "", "", "1", "", "1", "", "", "", "", "1", "", "", "", "", "1", "", "", "", "", "1", "", "", "", "", "1", "", "1", "tls", "EAPTLS", "", "", "1")
            .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>()
            {
               @Override
               public Maybe<? extends String> apply(Throwable throwable) throws Exception
               {
                  // Any error from the first request lands here, an EOFException included. The
                  // digest header is built for POST with an empty URI suffix and stored for later
                  // calls, and the request is then sent once more.
                  authHeader = DigestUtil.buildDigestAuth(throwable, "", "POST", username, password);

                  return api.setWirelessSettings(authHeader, wifiSSID, "managed", "wpa", "yes", "no", "no", "modify", "psk-phrase", "", wifiPassword, "open", "128", "manual", "", "", "", "", "", "1", "", "1", "", "", "", "", "1", "", "", "", "", "1", "", "", "", "", "1", "", "", "", "", "1", "", "1", "tls", "EAPTLS", "", "", "1");
               }
            })
            .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>()
            {
               @Override
               public Maybe<? extends String> apply(Throwable throwable) throws Exception
               {
                  // Handles errors from the retry and also exceptions thrown by the handler above.
                  // If the cause is an EOFException, the step succeeds with an empty string. Any
                  // other error passes on unchanged.
                  if (throwable.getCause() instanceof EOFException)
                  {
                     return Maybe.just("");
                  }
                  else
                  {
                     return Maybe.error(throwable);
                  }
               }
            });
   }

   @Override
   public Maybe<String> configureFtp(String host, String user, String path, String password)
   {
      // The upload target is stored so the later ADDACTION SOAP call in configureMotionDetection can reuse it.
      // configureFtp must therefore run before configureMotionDetection.
      uploadHost = host;
      uploadUser = user;
      uploadPath = path;
      uploadPassword = password;

      // The same millisecond value is used as the form field, as the digest URI suffix and in the
      // SOAP URL, so the header is computed for the URL that is actually requested.
      final String timeStamp = String.valueOf(System.currentTimeMillis());

      // If this request succeeds, its body is the result and configureSoapServer is never called.
      // The SOAP configuration is sent only from the error path.
      return api.requestTimestamp(authHeader, timeStamp)
            .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>()
            {
               @Override
               public Maybe<? extends String> apply(Throwable throwable) throws Exception
               {
                  // Inside this handler, password and host are the method parameters. The digest
                  // therefore uses the outer instance's camera password, while the FTP password
                  // and FTP host go on to configureSoapServer.
                  authHeader = DigestUtil.buildDigestAuth(throwable, "?timestamp=" + timeStamp, "POST", username, AxisCameraType1.this.password);

                  // On success, the SOAP reply becomes the result of configureFtp, and the failure
                  // of the first request is not reported.
                  return configureSoapServer(host, user, path, password, timeStamp);
               }
            });
   }

   /**
    * Builds the FTP SOAP request and runs it on the subscribing thread each time the Maybe is
    * subscribed. An exception thrown by SoapClient reaches the subscriber as an error through
    * Maybe.create.
    */
   private Maybe<String> configureSoapServer(final String host, final String user, final String path, final String password, final String timestamp)
   {
      return Maybe.create(new MaybeOnSubscribe<String>()
      {
         @Override
         public void subscribe(MaybeEmitter<String> emitter) throws Exception
         {
            // AxisCameraType1.this.host is the camera address used in the endpoint URL, while host
            // is the FTP server. The trailing literals are positional values in the order
            // SoapConfigFactory takes for the FTP action.
            Object object = new SoapClient(SoapConfigFactory.create(soapModel, SoapConfigFactory.SoapAction.FTP, AxisCameraType1.this.host + "/vapix/services?timestamp=" + timestamp, authHeader, host, "/", user, path, password, "1", "0", "0"))
                  .execute();

            // Nothing is emitted once the subscriber has disposed, since the blocking execute call
            // may return after cancellation.
            if(emitter.isDisposed()) return;

            // Only a SoapObject reply counts as success. Any other result, null included, fails
            // the instanceof test and becomes an error.
            if(object instanceof SoapObject)
            {
               emitter.onSuccess(((SoapObject)object).toString());
            }
            else if(!emitter.isDisposed())
            {
               emitter.onError(new Exception("Fail to connecto to soap server!"));
            }
         }
      });
   }

   @Override
   public Maybe<String> configureMotionDetection()
   {
      // One timestamp is shared by both requestServices calls, both digest URIs and both SOAP URLs
      // in this chain.
      final String timestamp = String.valueOf(System.currentTimeMillis());

      // The chain runs in this order: add a window from the template, find its index, fill that
      // window, add the upload action, then add the rule with the id from the action step. If a
      // step completes without a value, every later flatMap is skipped. An error from any retry
      // ends the whole chain.
      return api.requestMotionParam(authHeader, "add", "Motion", "motion", "0")
            .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>()
            {
               @Override
               public Maybe<? extends String> apply(Throwable throwable) throws Exception
               {
                  // The motion requests use GET, so the digest is built for GET with an empty URI
                  // suffix.
                  authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);

                  return api.requestMotionParam(authHeader, "add", "Motion", "motion", "0");
               }
            })
            .map(new Function<String, String>()
            {
               @Override
               public String apply(String s) throws Exception
               {
                  // Index of the last motion window listed in the response
                  motionIndex = 0;
                  while(s.contains("M" + motionIndex)) motionIndex++;
                  // Example: a response naming M0 and M1 but not M2 stops the loop at 2, giving
                  // index 1. A response without M0 gives max(0, -1) = 0. The empty string returned
                  // below is ignored by the next step.
                  motionIndex = Math.max(0, (motionIndex - 1));

                  return "";
               }
            })
            .flatMap(new Function<String, Maybe<String>>()
            {
               @Override
               public Maybe<String> apply(String s) throws Exception
               {
                  // The query fields address the window at motionIndex.
                  // Coordinates run 0 to 9999 on both axes, so this window spans the whole image.
                  return api.setMotionWindow(authHeader, "update", motionWindowParams())
                        .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>()
                        {
                           @Override
                           public Maybe<? extends String> apply(Throwable throwable) throws Exception
                           {
                              authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);

                              // motionWindowParams is rebuilt for the retry from the same
                              // motionIndex, so both attempts address the same window.
                              return api.setMotionWindow(authHeader, "update", motionWindowParams());
                           }
                        });
               }
            })
            .flatMap(new Function<String, Maybe<String>>()    // Add motion action
            {
               @Override
               public Maybe<String> apply(String s) throws Exception
               {
                  // As in configureFtp, the SOAP action is sent only when
                  // requestServices fails. A successful response passes straight on to the next
                  // step.
                  return api.requestServices(authHeader, timestamp)
                        .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>()
                        {
                           @Override
                           public Maybe<? extends String> apply(Throwable throwable) throws Exception
                           {
                              // The SOAP endpoint is reached by POST, so this digest uses POST
                              // with the timestamp query as its URI suffix.
                              authHeader = DigestUtil.buildDigestAuth(throwable, "?timestamp=" + timestamp, "POST", username, password);

                              return Maybe.create(new MaybeOnSubscribe<String>()
                              {
                                 @Override
                                 public void subscribe(MaybeEmitter<String> emitter) throws Exception
                                 {
                                    // The arguments are positional and must follow the order
                                    // SoapConfigFactory expects for ADDACTION. The FTP target
                                    // comes from the upload fields set in configureFtp.
                                    Object object = new SoapClient(SoapConfigFactory.create(soapModel, SoapConfigFactory.SoapAction.ADDACTION, host + "/vapix/services?timestamp=" + timestamp, authHeader, "videocodec=jpeg&camera=1&fps=1/1", "1000", "0", "1000", "0", "", "image%y-%m-%d_%H-%M-%S-%f.jpg", "0", uploadHost, uploadUser, "0", "/", uploadPath, "1", "0", uploadPassword))
                                          .execute();

                                    if(emitter.isDisposed()) return;

                                    if(object instanceof SoapObject)
                                    {
                                       // The first property of the reply is cast to SoapPrimitive.
                                       // Any other type throws ClassCastException, which
                                       // Maybe.create delivers as an error, and actionRuleId then
                                       // keeps its earlier value.
                                       actionRuleId = ((SoapPrimitive)((SoapObject) object).getProperty(0)).getValue().toString();
                                       emitter.onSuccess(((SoapObject) object).toString());
                                    }
                                    else if(!emitter.isDisposed())
                                    {
                                       emitter.onError(new Exception("Fail to connect to soap server!"));
                                    }
                                 }
                              });
                           }
                        });
               }
            })
            .flatMap(new Function<String, Maybe<String>>()    // Add action rule
            {
               @Override
               public Maybe<String> apply(String s) throws Exception
               {
                  // As in the action step, ADD_ACTIONRULE is sent only when requestServices fails.
                  // On success, the requestServices response ends the chain and actionRuleId is
                  // not sent.
                  return api.requestServices(authHeader, timestamp)
                        .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>()
                        {
                           @Override
                           public Maybe<? extends String> apply(Throwable throwable) throws Exception
                           {
                              authHeader = DigestUtil.buildDigestAuth(throwable, "?timestamp=" + timestamp, "POST", username, password);

                              return Maybe.create(new MaybeOnSubscribe<String>()
                              {
                                 @Override
                                 public void subscribe(MaybeEmitter<String> emitter) throws Exception
                                 {
                                    // The rule names the action by actionRuleId. If the action
                                    // step passed on a successful requestServices response instead
                                    // of running SOAP, the id left from an earlier run, or the
                                    // initial empty string, is sent.
                                    Object object = new SoapClient(SoapConfigFactory.create(soapModel, SoapConfigFactory.SoapAction.ADD_ACTIONRULE, host + "/vapix/services?timestamp=" + timestamp, authHeader, actionRuleId))
                                          .execute();

                                    if(emitter.isDisposed()) return;

                                    if(object instanceof SoapObject)
                                    {
                                       emitter.onSuccess(((SoapObject) object).toString());
                                    }
                                    else if(!emitter.isDisposed())
                                    {
                                       emitter.onError(new Exception("Fail to connecto to soap server!"));
                                    }
                                 }
                              });
                           }
                        });
               }
            });
   }

   @Override
   public Maybe<String> disableSoundDetection()
   {
      return Maybe.just("");
   }

   @Override
   public Maybe<String> configureDateTime()
   {
      // getRawOffset gives the standard offset in milliseconds, without daylight saving. Dividing
      // by 3600 and then by 1000 gives hours: 19800000 ms becomes 5500 and then 5.5, which maps to
      // IST-5:30.
      final String timezone = getPosixTimeZone(TimeZone.getDefault().getRawOffset()/3600f/1000f);

      // The positional values are: DHCP time off, NTP server pool.ntp.org, the POSIX zone, DST
      // enabled in both DST fields, sync source NTP, and action modify.
      return api.setTime(authHeader, "no", "pool.ntp.org", timezone, "yes", "on", "NTP", "modify")
            .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>()
            {
               @Override
               public Maybe<? extends String> apply(Throwable throwable) throws Exception
               {
                  authHeader = DigestUtil.buildDigestAuth(throwable, "", "POST", username, password);

                  // Only the retry gets switchIfEmpty. An empty reply after re-authentication
                  // completes with an empty string, while an empty first reply completes with no
                  // value. Errors from the retry are not caught here.
                  return api.setTime(authHeader, "no", "pool.ntp.org", timezone, "yes", "on", "NTP", "modify")
                        .switchIfEmpty(Maybe.create(new MaybeOnSubscribe<String>()
                        {
                           @Override
                           public void subscribe(MaybeEmitter<String> emitter) throws Exception
                           {
                              if(!emitter.isDisposed())
                              {
                                 emitter.onSuccess("");
                              }
                           }
                        }));
               }
            });
   }

   @Override
   public Maybe<String> configureImageResolution()
   {
      // The positional values set 640x480 resolution, compression 30, no rotation, unlimited
      // maximum frame rate, jpeg codec and action modify, with the remaining values in @Field
      // order. The retry repeats them verbatim.
      return api.setImageSettings(authHeader, "640x480", "30", "no", "no", "0", "unlimited", "0", "no", "0", "0", "no", "no", "no", "no", "no", "no", "", "no", "white", "black", "top", "", "1", "31", "0", "framerate", "32", "vbr", "no", "jpeg", "modify", "0")
            .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>()
            {
               @Override
               public Maybe<? extends String> apply(Throwable throwable) throws Exception
               {
                  authHeader = DigestUtil.buildDigestAuth(throwable, "", "POST", username, password);

                  return api.setImageSettings(authHeader, "640x480", "30", "no", "no", "0", "unlimited", "0", "no", "0", "0", "no", "no", "no", "no", "no", "no", "", "no", "white", "black", "top", "", "1", "31", "0", "framerate", "32", "vbr", "no", "jpeg", "modify", "0");
               }
            })
            .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>()
            {
               @Override
               public Maybe<? extends String> apply(Throwable throwable) throws Exception
               {
                  // Same EOFException handling as configureWifi: an error from the retry with that
                  // cause becomes success with an empty string.
                  if (throwable.getCause() instanceof EOFException)
                  {
                     return Maybe.just("");
                  }
                  else
                  {
                     return Maybe.error(throwable);
                  }
               }
            });
   }

   @Override
   public Maybe<String> configureOsd()
   {
      return Maybe.just("");
   }

   @Override
   public Maybe<Boolean> checkPirEnabled()
   {
      // Always reports PIR as disabled without contacting the camera.
      return Maybe.just(false);
   }

   // motion window settings keyed for the window at motionIndex
   private Map<String, String> motionWindowParams()
   {
      // Example: motionIndex 2 gives keys such as Motion.M2.Bottom and Motion.M2.Left.
      String prefix = "Motion.M" + motionIndex + ".";
      // LinkedHashMap keeps insertion order, so the query parameters are sent in the order they
      // are put.
      Map<String, String> params = new LinkedHashMap<>();
      params.put(prefix + "Bottom", "9999");
      params.put(prefix + "ImageSource", "0");
      params.put(prefix + "ObjectSize", "15");
      params.put(prefix + "WindowType", "include");
      params.put(prefix + "Top", "0");
      params.put(prefix + "Name", "Sentinel");
      params.put(prefix + "Sensitivity", "90");
      params.put(prefix + "Right", "9999");
      params.put(prefix + "Left", "0");
      params.put(prefix + "History", "90");
      return params;
   }

   /**
    * Maps an offset in hours to a POSIX TZ string by exact float comparison against a fixed list.
    * The fractions listed are halves and quarters, which float holds exactly: 20700000 ms computes
    * to exactly 5.75 and matches NPT-5:45.
    */
   private static String getPosixTimeZone(float utc)
   {
      if(utc == -14f)
      {
         return "<GMT+14>+14";
      }
      else if(utc == -13f)
      {
         return "<GMT+13>+13";
      }
      else if(utc == -12f)
      {
         return "<GMT+12>+12";
      }
      else if(utc == -11f)
      {
         return "SST11";
      }
      else if(utc == -10f)
      {
         return "HAST10HADT,M3.2.0,M11.1.0";
      }
      else if(utc == -9f)
      {
         return "AKST9AKDT,M3.2.0,M11.1.0";
      }
      else if(utc == -8f)
      {
         return "PST8PDT,M3.2.0,M11.1.0";
      }
      else if(utc == -7f)
      {
         return "MST7MDT,M3.2.0,M11.1.0";
      }
      else if(utc == -6f)
      {
         return "CST6CDT,M3.2.0,M11.1.0";
      }
      else if(utc == -5f)
      {
         return "CST5CDT,M3.2.0/0,M11.1.0/1";
      }
      else if(utc == -4.5f)
      {
         return "VET4:30";
      }
      else if(utc == -4f)
      {
         return "PYT4PYST,M10.3.0/0,M3.2.0/0";
      }
      else if(utc == -3.5f)
      {
         return "NST3:30NDT,M3.2.0/0:01,M11.1.0/0:01";
      }
      else if(utc == -3f)
      {
         return "BRT3BRST,M10.3.0/0,M2.3.0/0";
      }
      else if(utc == -2f)
      {
         return "FNT2";
      }
      else if(utc == -1f)
      {
         return "AZOT1AZOST,M3.5.0/0,M10.5.0/1";
      }
      else if(utc == 0f)
      {
         return "GMT0BST,M3.5.0/1,M10.5.0";
      }
      else if(utc == 1f)
      {
         return "CET-1CEST,M3.5.0,M10.5.0/3";
      }
      else if(utc == 2f)
      {
         return "EET-2EEST,M3.5.0/3,M10.5.0/4";
      }
      else if(utc == 3f)
      {
         return "MSK-3MSD,M3.5.0,M10.5.0/3";
      }
      else if(utc == 3.5f)
      {
         return "IRST-3:30";
      }
      else if(utc == 4f)
      {
         return "AZT-4AZST,M3.5.0/4,M10.5.0/5";
      }
      else if(utc == 4.5f)
      {
         return "AFT-4:30";
      }
      else if(utc == 5f)
      {
         return "PKT-5";
      }
      else if(utc == 5.5f)
      {
         return "IST-5:30";
      }
      else if(utc == 5.75f)
      {
         return "NPT-5:45";
      }
      else if(utc == 6f)
      {
         return "OMST-6OMSST,M3.5.0,M10.5.0/3";
      }
      else if(utc == 6.5f)
      {
         return "MMT-6:30";
      }
      else if(utc == 7f)
      {
         return "WIT-7";
      }
      else if(utc == 8f)
      {
         return "CST-8";
      }
      else if(utc == 9f)
      {
         return "JST-9";
      }
      else if(utc == 9.5f)
      {
         return "CST-9:30";
      }
      else if(utc == 10f)
      {
         return "EST-10EST,M10.1.0,M4.1.0/3";
      }
      else if(utc == 11f)
      {
         return "SBT-11";
      }
      else if(utc == 11.5f)
      {
         return "NFT-11:30";
      }
      else if(utc == 12f)
      {
         return "NZST-12NZDT,M9.5.0,M4.1.0/3";
      }
      else if(utc == 12.75f)
      {
         return "CHAST-12:45CHADT,M9.5.0/2:45,M4.1.0/2:45";
      }
      else if(utc == 13f)
      {
         return "TOT-13";
      }

      // Reached for any offset without an entry, for example 14 or 8.75. configureDateTime then
      // sends this empty string as the zone.
      return "";
   }

   /**
    * Every method takes the Authorization header as its first argument, so callers can send the
    * same request again with a new digest header on retry.
    */
   private interface AxisInnerCameraType1
   {
      /**
       * requestTimestamp and requestServices send the same POST to /vapix/services with one
       * timestamp field. Callers reach their SOAP steps only through the error paths of these
       * requests.
       */
      @FormUrlEncoded
      @POST("/vapix/services")
      Maybe<String> requestTimestamp(@Header("Authorization") String authHeader, @Field("timestamp") String timestamp);

      /**
       * The template query creates a new motion window. The response body is scanned for window
       * names in configureMotionDetection.
       */
      @GET("/axis-cgi/operator/param.cgi")
      Maybe<String> requestMotionParam(@Header("Authorization") String authHeader, @Query("action") String action, @Query("group") String group, @Query("template") String template, @Query("Motion.M.ImageSource") String imageSource);

      @FormUrlEncoded
      @POST("/vapix/services")
      Maybe<String> requestServices(@Header("Authorization") String authHeader, @Field("timestamp") String timestamp);

      /**
       * The query keys name the window the map is built for (Motion.M<index>.*).
       */
      @GET("/axis-cgi/operator/param.cgi")
      Maybe<String> setMotionWindow(@Header("Authorization") String authHeader, @Query("action") String action, @QueryMap Map<String, String> window);

      /**
       * The form fields are named as the /sm/sm.srv handler expects, and each parameter is named
       * after its field.
       */
      @FormUrlEncoded
      @POST("/sm/sm.srv")
      Maybe<String> setTime(@Header("Authorization") String authHeader, @Field("root_Time_ObtainFromDHCP") String rootTimeObtainFromDHCP, @Field("root_Time_NTP_Server") String rootTimeNTPServer, @Field("root_Time_POSIXTimeZone") String posixTimezone, @Field("root_Time_DST_Enabled") String rootTimeDSTEnabled, @Field("Time_DST_Enabled") String timeDSTEnabled, @Field("root_Time_SyncSource") String rootTimeSyncSource, @Field("action") String action);

      @FormUrlEncoded
      @POST("/sm/sm.srv")
      Maybe<String> setImageSettings(@Header("Authorization") String authHeader, @Field("root_Image_I0_Appearance_Resolution") String resolution, @Field("root_Image_I0_Appearance_Compression") String compression, @Field("root_Image_I0_Appearance_MirrorEnabled") String rootImageI0AppearanceMirrorEnabled, @Field("MirrorEnabled") String mirrorEnabled, @Field("root_Image_I0_Appearance_Rotation") String rootImageI0AppearanceRotation, @Field("maxframerate") String maxframerate, @Field("root_Image_I0_Stream_FPS") String rootImageI0StreamFPS, @Field("root_Image_I0_Overlay_Enabled") String rootImageI0OverlayEnabled, @Field("root_Image_I0_Overlay_XPos") String rootImageI0OverlayXPos, @Field("root_Image_I0_Overlay_YPos") String rootImageI0OverlayYPos, @Field("Enabled") String enabled, @Field("root_Image_I0_Text_DateEnabled") String rootImageI0TextDateEnabled, @Field("DateEnabled") String dateEnabled, @Field("root_Image_I0_Text_ClockEnabled") String rootImageI0TextClockEnabled, @Field("ClockEnabled") String clockEnabled, @Field("root_Image_I0_Text_TextEnabled") String rootImageI0TextTextEnabled, @Field("root_Image_I0_Text_String") String rootImageI0TextString, @Field("TextEnabled") String textEnabled, @Field("root_Image_I0_Text_Color") String rootImageI0TextColor, @Field("root_Image_I0_Text_BGColor") String rootImageI0TextBGColor, @Field("root_Image_I0_Text_Position") String rootImageI0TextPosition, @Field("root_Image_I0_MPEG_ProfileLevel") String rootImageI0MPEGProfileLevel, @Field("root_Image_I0_MPEG_ICount") String rootImageI0MPEGICount, @Field("root_Image_I0_MPEG_PCount") String rootImageI0MPEGPCount, @Field("root_Image_I0_MPEG_BCount") String rootImageI0MPEGBCount, @Field("root_Image_I0_RateControl_Priority") String rootImageI0RateControlPriority, @Field("GOVlength") String govLength, @Field("root_Image_I0_RateControl_Mode") String rootImageI0RateControlMode, @Field("root_Audio_A0_Enabled") String rootAudioA0Enabled, @Field("videocodec") String videocodec, @Field("action") String action, @Field("root_Image_I1_Appearance_Rotation") String rootImageI1AppearanceRotation);

      /**
       * There are 48 form fields after the header, filled positionally by configureWifi. Only the
       * SSID and W0 passphrase carry caller data; the rest are literals matched to this order.
       */
      @FormUrlEncoded
      @POST("/sm/sm.srv")
      Maybe<String> setWirelessSettings(@Header("Authorization") String authHeader, @Field("root_Network_Wireless_ESSID") String wifiSsid, @Field("root_Network_Wireless_Mode") String rootNetworkWirelessMode, @Field("encryptionMethod") String encryptionMethod, @Field("root_Network_Wireless_W0_Enabled") String rootNetworkWirelessW0Enabled, @Field("root_Network_Wireless_WEP_Enabled") String rootNetworkWirelessWEPEnabled, @Field("root_Network_Wireless_W1_Enabled") String rootNetworkWirelessW1Enabled, @Field("action") String action, @Field("root_Network_Wireless_W0_GenerationMethod") String rootNetworkWirelessW0GenerationMethod, @Field("root_Network_Wireless_W0_Key") String rootNetworkWirelessW0Key, @Field("root_Network_Wireless_W0_Passphrase") String wifiPassword, @Field("root_Network_Wireless_WEP_Authentication") String rootNetworkWirelessWEPAuthentication, @Field("root_Network_Wireless_WEP_KeyLength") String rootNetworkWirelessWEPKeyLength, @Field("root_Network_Wireless_WEP_GenerationMethod") String rootNetworkWirelessWEPGenerationMethod, @Field("root_Network_Wireless_WEP_Passphrase") String rootNetworkWirelessWEPPassphrase, @Field("root_Network_Wireless_WEP_Key1") String rootNetworkWirelessWEPKey1, @Field("root_Network_Wireless_WEP_Key2") String rootNetworkWirelessWEPKey2, @Field("root_Network_Wireless_WEP_Key3") String rootNetworkWirelessWEPKey3, @Field("root_Network_Wireless_WEP_Key4") String rootNetworkWirelessWEPKey4, @Field("root_Network_Wireless_WEP_ActiveKey") String rootNetworkWirelessWEPActiveKey, @Field("Key1_Man64") String key1Man64, @Field("Active_WEP_Key64M") String activeWEPKey64M, @Field("Key2_Man64") String key2Man64, @Field("Key3_Man64") String key3Man64, @Field("Key4_Man64") String key4Man64, @Field("Key1_Man128") String key1Man128, @Field("Active_WEP_Key128M") String activeWEPKey128M, @Field("Key2_Man128") String key2Man128, @Field("Key3_Man128") String key3Man128, @Field("Key4_Man128") String key4Man128, @Field("Key1_ASCII64") String key1ASCII64, @Field("Active_WEP_Key64A") String activeWEPKey64A, @Field("Key2_ASCII64") String key2ASCII64, @Field("Key3_ASCII64") String key3ASCII64, @Field("Key4_ASCII64") String key4ASCII64, @Field("Key1_ASCII128") String key1ASCII128, @Field("Active_WEP_Key128A") String activeWEPKey128A, @Field("Key2_ASCII128") String key2ASCII128, @Field("Key3_ASCII128") String key3ASCII128, @Field("Key4_ASCII128") String key4ASCII128, @Field("Key_WEP_Passphrase64") String keyWEPPassphrase64, @Field("Active_WEP_Key64P") String activeWEPKey64P, @Field("Key_WEP_Passphrase128") String keyWEPPassphrase128, @Field("Active_WEP_Key128P") String activeWEPKey128P, @Field("enterprisetype") String enterprisetype, @Field("root_Network_Wireless_W1_dot1xMethod") String rootNetworkWirelessW1Dot1xMethod, @Field("root_Network_Interface_I1_dot1x_EAPTLS_Identity") String rootNetworkInterfaceI1Dot1xEAPTLSIdentity, @Field("Network_Interface_I1_dot1x_EAPTLS_PrivateKeyPassword") String networkInterfaceI1Dot1xEAPTLSPrivateKeyPassword, @Field("root_Network_Interface_I1_dot1x_EAPOLVersion") String rootNetworkInterfaceI1Dot1xEAPOLVersion);
   }
}
