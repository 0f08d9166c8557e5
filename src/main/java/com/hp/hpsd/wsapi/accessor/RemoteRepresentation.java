package com.hp.hpsd.wsapi.accessor;

import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Generic JSON client for one request per call. InputType is the body sent by post/put and
 * OutputType is parsed from a successful response. Every method opens its own connection and
 * closes it in a finally block.
 */
public class RemoteRepresentation<InputType, OutputType> {
 // using gson conversion between string and java objects simplify codes a lot,
  // and it supports javabean object as input or output directly
  private static final Gson gson = new GsonBuilder().create();
  // default timeout for read, it should long enough in case API takes longer
  public static final int CONNECTION_READ_TIMEOUT = 300000;
  // timeout for first connection
  public static final int CONNECTION_CONNECT_TIMEOUT = 120000;
  // if in production enforce Certificate, false otherwise
  private static final boolean enforceCertificate = false;
  // whether host names should be strictly verified
  private static final boolean enforceHostname = true;
  // allow the storeservctl cn workaround when host name can't be verified
  private static final boolean allowStoreServCN = true;

  /**
   * Set once by the static initializer and shared by every HTTPS connection this class opens.
   */
  private static HostnameVerifier defaultHostnameVerifier;

  private static SSLSocketFactory defaultSocketFactory;

  static {
    // set up the shared SSL socket factory and hostname verifier
    try {
      // The exception is only printed, so class loading still succeeds. If the factory setup
      // throws, the verifier setup after it is skipped too, and both fields stay null.
      setupDefaultSslSocketFactory();
      setupDefaultHostnameVerifier();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  // Result class from API client: response code, error message, and parsed
  // output object.
  public class Result {
    /**
     * Non-static inner class so it can use OutputType; it can only be created from a
     * RemoteRepresentation instance. output and locationHeader stay null when nothing sets them.
     */
    int responseCode;
    String responseMessage;
    public String locationHeader;
    public OutputType output;
  }
  /**
   * Throws APIException whenever the server supplies an error stream. On success the body is
   * parsed with Gson into outputType.
   */
  public Result get(URL url, Class<OutputType> outputType, String sessionKey)
      throws IOException, APIException {
    HttpURLConnection conn = null;
    try {
      conn = (HttpURLConnection) url.openConnection();
      if (conn instanceof HttpsURLConnection) {
        setupSslForConnection((HttpsURLConnection)conn);
      }
      setupTimeoutConnection(conn);
      // setup request type, header and sessionKey for
      // authentication
      conn.setRequestMethod("GET");
      // The session key header is sent only when a key is given, so a null key makes an
      // unauthenticated request.
      conn.setRequestProperty("Accept", "application/json");
      if (sessionKey != null) {
        conn.setRequestProperty("X-HP3PAR-WSAPI-SessionKey", sessionKey);
      }
      // execute the request and get the response
      conn.connect();
      final Result result = new Result();
      result.responseCode = conn.getResponseCode();
      result.responseMessage = conn.getResponseMessage();
      // 4xx or 5XX responses, the error detail will be on error stream.
      final InputStream es = conn.getErrorStream();
      if (es != null) {
        APIError error =
            gson.fromJson(new InputStreamReader(es, StandardCharsets.UTF_8),
                APIError.class);
        throw new APIException(result.responseCode, result.responseMessage,
            error);
      }
      // success, convert input stream into json type result output
      result.output = gson.fromJson(new InputStreamReader(
          conn.getInputStream(), StandardCharsets.UTF_8), outputType);
      return result;
    } finally {
      disconnectConnectionQuietly(conn);
    }
  }

  /**
   * Sends bytes as the body with any HTTP method. bytes must be non-null. Unknown JSON properties
   * in the response are ignored, so extra server fields do not break parsing.
   */
  public Result sendingBytes(URL url, byte[] bytes, Class<OutputType> outputType, 
      String sessionKey, String method) throws IOException, APIException {
    HttpURLConnection conn = null;
    try {
      ObjectMapper mapper = new ObjectMapper();
      DeserializationConfig newConfig = mapper.getDeserializationConfig().without
      (DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
      mapper.setConfig(newConfig);
      conn = (HttpURLConnection) url.openConnection();
      if (conn instanceof HttpsURLConnection) {
        setupSslForConnection((HttpsURLConnection)conn);
      }
      setupTimeoutConnection(conn);
      // setup request type, header and sessionKey for authentication
      conn.setRequestMethod(method);
      // get byte array of the request message body
      conn.setFixedLengthStreamingMode(bytes.length);
      // Output mode and the fixed-length mode above must both be set before connect(). Exactly
      // bytes.length bytes must then be written, or the request fails.
      conn.setDoOutput(true);
      // Web Service API server only accept and return JSON type of
      // HTTP response
      // body
      conn.setRequestProperty("Content-Type", "application/json");
      conn.setRequestProperty("Accept", "application/json");
      if (sessionKey != null) {
        conn.setRequestProperty("X-HP3PAR-WSAPI-SessionKey", sessionKey);
      }
      // execute the request and get the response
      try {
        conn.connect();
      } catch (Exception e) {
          // A connect failure is logged to stderr and rethrown unchanged.
          System.err.println("connect error:" + e);
        throw e;
      }

      // send the message body
      final OutputStream os = conn.getOutputStream();
      // The body must be fully written before getResponseCode(), which completes the request and
      // reads the reply.
      os.write(bytes);
      os.flush();

      // get the response code and message
      final Result result = new Result();
      result.responseCode = conn.getResponseCode();
      result.responseMessage = conn.getResponseMessage();
      // locationHeader is set only when the header is present; otherwise it stays null.
      String location = conn.getHeaderField("Location");
      if (location != null) {
        result.locationHeader = location;
      }
      System.out.flush();
      final InputStream es = conn.getErrorStream();
      if (es != null) {
        /***
         * The stream "es" is closed in mapper.readValue(...)
         */
        APIError error =
            mapper.readValue(new InputStreamReader(es, StandardCharsets.UTF_8),
                APIError.class);
        // 4xx or 5xx responses, the error detail will be on error stream.
        throw new APIException(result.responseCode, result.responseMessage,
            error);
      }

      // success, convert input stream into json type result output
      if (outputType != Void.class) {

        // Skipped when the caller passes Void.class, which leaves output null for responses
        // without a body.
        result.output = mapper.readValue(new InputStreamReader(conn.getInputStream(),
          StandardCharsets.UTF_8), outputType);

      }
      return result;
    } finally {
      disconnectConnectionQuietly(conn);
    }
  } 

  /**
   * Serializes input with Jackson as UTF-8 JSON and sends it as a POST through sendingBytes.
   */
  public Result post(URL url, InputType input, Class<OutputType> outputType,
      String sessionKey) throws IOException, APIException {
    ObjectMapper mapper = new ObjectMapper();
    DeserializationConfig newConfig = mapper.getDeserializationConfig().without
      (DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    mapper.setConfig(newConfig);
    String json = mapper.writeValueAsString(input);
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    String method = "POST";
    return sendingBytes(url, bytes, outputType, sessionKey, method);
  }

  /**
   * Same as post, but sent as a PUT.
   */
  public Result put(URL url, InputType input, Class<OutputType> outputType,
      String sessionKey) throws IOException, APIException {
    ObjectMapper mapper = new ObjectMapper();
    DeserializationConfig newConfig = mapper.getDeserializationConfig().without
      (DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    mapper.setConfig(newConfig);
    String json = mapper.writeValueAsString(input);
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    String method = "PUT";
    return sendingBytes(url, bytes, outputType, sessionKey, method);
  }

  /**
   * The success body is not read, so output stays null; only the response code and message are
   * filled in.
   */
  public Result delete(URL url, String sessionKey) throws IOException,
      APIException {
    HttpURLConnection conn = null;
    try {
      // setup request type, header and sessionKey for authentication
      conn = (HttpURLConnection) url.openConnection();
      if (conn instanceof HttpsURLConnection) {
        setupSslForConnection((HttpsURLConnection)conn);
      }
      setupTimeoutConnection(conn);
      conn.setRequestMethod("DELETE");
      // Unlike get and the body-sending calls, DELETE accepts any application type.
      conn.setRequestProperty("Accept", "application/*");
      if (sessionKey != null) {
        conn.setRequestProperty("X-HP3PAR-WSAPI-SessionKey", sessionKey);
      }

      // execute the request and get the response
      conn.connect();
      final Result result = new Result();
      result.responseCode = conn.getResponseCode();
      result.responseMessage = conn.getResponseMessage();
      // 4xx or 5xX responses, the error detail will be on error stream.
      final InputStream es = conn.getErrorStream();
      if (es != null) {
        APIError error =
            gson.fromJson(new InputStreamReader(es, StandardCharsets.UTF_8),
                APIError.class);
        throw new APIException(result.responseCode, result.responseMessage,
            error);
      }
      return result;
    } finally {
      disconnectConnectionQuietly(conn);
    }
  }
  /**
   * Same as the two-argument delete, but a successful body is parsed with Gson into outputType.
   */
  public Result delete(URL url, String sessionKey, Class<OutputType> outputType) 
      throws IOException, APIException {
    HttpURLConnection conn = null;
    try {
      // setup request type, header and sessionKey for authentication
      conn = (HttpURLConnection) url.openConnection();
      if (conn instanceof HttpsURLConnection) {
        setupSslForConnection((HttpsURLConnection)conn);
      }
      setupTimeoutConnection(conn);
      conn.setRequestMethod("DELETE");
      conn.setRequestProperty("Accept", "application/*");
      if (sessionKey != null) {
        conn.setRequestProperty("X-HP3PAR-WSAPI-SessionKey", sessionKey);
      }

      // execute the request and get the response
      conn.connect();
      final Result result = new Result();
      result.responseCode = conn.getResponseCode();
      result.responseMessage = conn.getResponseMessage();
      // 4xx or 5xX responses, the error detail will be on error stream.
      final InputStream es = conn.getErrorStream();
      if (es != null) {
        APIError error =
            gson.fromJson(new InputStreamReader(es, StandardCharsets.UTF_8),
                APIError.class);
        throw new APIException(result.responseCode, result.responseMessage,
            error);
      }
      result.output = gson.fromJson(new InputStreamReader(
          conn.getInputStream(), StandardCharsets.UTF_8), outputType);
      return result;
    } finally {
      disconnectConnectionQuietly(conn);
    }
  }

  /**
   * Must run before connect(); after that the connection no longer accepts a new factory or
   * verifier.
   */
  private void setupSslForConnection(HttpsURLConnection connection) {
    // before connect, set the SSL Socket factory to the custom one
    connection.setSSLSocketFactory(defaultSocketFactory);
    // before connection.connect, set the
    // HostnameVerifier implementation to the customized one
    connection.setHostnameVerifier(defaultHostnameVerifier);
  }

  private static void setupDefaultHostnameVerifier() {
    // accept any host name
    defaultHostnameVerifier = (hostname, session) -> true;
  }

  private static void setupDefaultSslSocketFactory()
      throws NoSuchAlgorithmException, KeyStoreException, IOException,
      CertificateException, KeyManagementException {
    // get default trust manager from default key store.
    TrustManagerFactory defaultTMF =
        TrustManagerFactory.getInstance(TrustManagerFactory
            .getDefaultAlgorithm());
    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
    // load(null) creates an empty key store, so the default trust manager built from it starts
    // with no trusted entries.
    keyStore.load(null);
    defaultTMF.init(keyStore);
    TrustManager[] trustManagers = defaultTMF.getTrustManagers();
    // get default certificate chain from first manager
    final X509TrustManager defaultTrustManager =
        (X509TrustManager) trustManagers[0];

    // use customized trust manager to allowing certificate be accepted
    TrustManager[] defaultTrustManagers = new TrustManager[] { new X509TrustManager() {
      @Override
      public void checkServerTrusted(X509Certificate[] chain, String authType)
          throws CertificateException {
        // do nothing, just verifying self-sign pass
      }

      @Override
      public void checkClientTrusted(X509Certificate[] chain, String authType)
          throws CertificateException {
        defaultTrustManager.checkClientTrusted(chain, authType);
      }

      @Override
      public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
      }
    } };

    // construct trustmanager list into SSLContext and create socket factory
    SSLContext ctx = SSLContext.getInstance("TLS");
    // Null key managers mean no client certificate is presented; a null random source selects the
    // default one.
    ctx.init(null, defaultTrustManagers, null);
    defaultSocketFactory = ctx.getSocketFactory();
  }

  /**
   * Closes input, output and error streams, then disconnects. Each step has its own try, so a
   * throw in one step never skips the rest. Reading the input stream after an error status, or the
   * output stream of a GET, throws, and that is swallowed here.
   */
  private static void disconnectConnectionQuietly(URLConnection connection) {
    if (connection != null) {
      try {
        InputStream is = connection.getInputStream();
        if (is != null)
          is.close();
      } catch (Throwable e) {
        /* ignore */
      }
      try {
        OutputStream os = connection.getOutputStream();
        if (os != null)
          os.close();
      } catch (Throwable e) {
        /* ignore */
      }

      try {
        if (connection instanceof HttpURLConnection) {
          InputStream es = ((HttpURLConnection) connection).getErrorStream();
          if (es != null)
            es.close();
        }
      } catch (Throwable e) {
        /* ignore */
      }
      try {
        if (connection instanceof HttpURLConnection) {
          ((HttpURLConnection) connection).disconnect();
        }
      } catch (Throwable e) {
        /* ignore */
      }
    }
  }

  // setup customized connection timeout
  private void setupTimeoutConnection(HttpURLConnection connection) {
    // 300000 ms is a 5-minute read timeout and 120000 ms is a 2-minute connect timeout. Both must
    // be set before connect() to take effect.
    connection.setReadTimeout(CONNECTION_READ_TIMEOUT);
    connection.setConnectTimeout(CONNECTION_CONNECT_TIMEOUT);
  }

}
