/*
 * Wraps the storage array's WSAPI REST interface in one client object. The public constructors
 * build the URL roots from protocol, host and port, try to read the API version for debug output,
 * and then log in by posting credentials to get a session key. Each later call builds an endpoint
 * URL under the /api/v1/ root and hands it, with the session key, to a new RemoteRepresentation.
 * It then returns the decoded output, or a URL built from the response's Location header.
 * Filter-style lookups pass their query text through java.net.URI so that spaces and quotes are
 * percent-encoded, and finish() deletes the session on the server. Debug logging state is static
 * and shared by all instances.
 */
package com.hp.hpsd.wsapi.accessor;

import com.hp.hpsd.wsapi.base.CPG;
import com.hp.hpsd.wsapi.base.Capacity;
import com.hp.hpsd.wsapi.base.FCSwitches;
import com.hp.hpsd.wsapi.base.FPG;
import com.hp.hpsd.wsapi.base.FileShare;
import com.hp.hpsd.wsapi.base.FileStore;
import com.hp.hpsd.wsapi.base.Flashcache;
import com.hp.hpsd.wsapi.base.Host;
import com.hp.hpsd.wsapi.base.Port;
import com.hp.hpsd.wsapi.base.PortDevices;
import com.hp.hpsd.wsapi.base.PortPos;
import com.hp.hpsd.wsapi.base.QOS;
import com.hp.hpsd.wsapi.base.RemoteCopyGroup;
import com.hp.hpsd.wsapi.base.SRCPGSpaceDataVsTime;
import com.hp.hpsd.wsapi.base.SRPDCapacityAtTime;
import com.hp.hpsd.wsapi.base.SRStatVlunAtTime;
import com.hp.hpsd.wsapi.base.Sets;
import com.hp.hpsd.wsapi.base.SpaceReporter;
import com.hp.hpsd.wsapi.base.SystemInfo;
import com.hp.hpsd.wsapi.base.Tasks;
import com.hp.hpsd.wsapi.base.UserInfo;
import com.hp.hpsd.wsapi.base.VFS;
import com.hp.hpsd.wsapi.base.VLUN;
import com.hp.hpsd.wsapi.base.Volume;
import com.hp.hpsd.wsapi.base.wsapiConf;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class APIAccessor
{
	/**
	 * Shared by every instance. Together with logger it gates all three log helpers, so calling
	 * setDebugMode changes output for every accessor at once.
	 */
	private static volatile boolean debugMode = false;

   /**
    * Stays null until setDebugMode supplies one. While it is null, every helper below does nothing
    * even if debugMode is true.
    */
   private static volatile java.util.logging.Logger logger = null;
   /**
    * Each helper writes only when debug mode is on and a logger has been set, so by default every
    * log call in this class is silent. The three helpers differ only in the level used: info,
    * warning or severe.
    */
   private void logInfo( String message ) {
   	if ( debugMode && logger != null ) {
   		logger.info( message );
   	}
   }
   private void logWarning( String message ) {
   	if ( debugMode && logger != null ) {
   		logger.warning( message );
   	}
   }
   private void logError( String message ) {
   	if ( debugMode && logger != null ) {
   		logger.severe( message );
   	}
   }
   
	protected String urlServer;
	protected String urlBase;
	protected String urlWsapi;
    /**
     * Holds the key returned by the credentials endpoint and is sent with nearly every request. It
     * stays null until a login succeeds and is not cleared by finish().
     */
    protected String sessionKey = null;
    /**
     * Set once at the end of each public constructor. It reflects only whether a key was stored,
     * not whether the session is still live on the server.
     */
    protected boolean credentialed;
    
    /**
     * Getter method for credential state
     */
    
    public boolean isCredentialed() {
    	return credentialed;
    }

    /**
     * The APIAccessor constructor connects to the WSAPI and creates an API session. It will throw an IO exception 
     * if the connection fails.
     * 
     * @param protocol: The type of URL to be specified, usually http or https
     * @param server: The server IP address or hostname.
     * @param port: Port number
     * @param username: Username for login to this session
     * @param password: Password for login to this session
     * @throws Exception : If the session couldn't be created
     */
    public APIAccessor(String protocol, String server, int port, String username, String password) throws Exception
    {
        
        	
        urlServer = protocol + "://" + server+":"+ port;
        
        urlBase =  urlServer + "/api";
        urlWsapi = urlBase + "/v1/";
    
        // The version lookup runs before login and only feeds debug output. Any exception here is
        // logged as a warning and construction goes on to the credentials request.
        try {
        	logInfo(APIVersion.getRepresentation(this).getVersionInfo());
        } catch (Exception e) {
        	logWarning( e.getMessage() );        		
        }

        // Throws IOException when the login response has no decoded output. A constructor that
        // returns normally has therefore already stored the key field from the response.
        getSessionKey(username, password);
        
        // The flag is true whenever the response's key field was non-null.
        credentialed = (sessionKey != null);
    }
    
    /**
     * The APIAccessor constructor connects to the WSAPI and creates an API session, giving a specific session type to the session. It will throw an IO exception 
     * if the connection fails.
     * 
     * @param protocol: The type of URL to be specified, usually http or https
     * @param server: The server IP address or hostname.
     * @param port: Port number
     * @param username: Username for login to this session
     * @param password: Password for login to this session
     * @param showAPIVersion: Not used
     * @param sessiontype: Session type requested for this session
     * @throws Exception : If the session couldn't be created
     */
    public APIAccessor(String protocol, String server, int port, String username, String password, boolean showAPIVersion, int sessiontype) throws Exception
    {
        
        	
        urlServer = protocol + "://" + server+":"+ port;
        
        urlBase =  urlServer + "/api";
        urlWsapi = urlBase + "/v1/";
    
        try {
        	logInfo(APIVersion.getRepresentation(this).getVersionInfo());
        } catch (Exception e) {
        	logWarning( e.getMessage() );        		
        }

        // Same login flow as the five-argument constructor, but the request also carries the
        // requested session type. showAPIVersion is not read anywhere in this constructor.
        getSessionKey(sessiontype, username, password);
        
        credentialed = (sessionKey != null);
    }
    
    /**
     * Zero-arg constructor to allow a subclass implementation which doesn't perform the initialization above
     * 
     * Subclass is to be aware of the consequences
     */
    protected APIAccessor() {
    	// Leaves all three URL roots and the session key null. A subclass using this constructor
    	// must set them, or override the getters, before calling any request method, because
    	// endpoint URLs are built by string concatenation from these values.
    	urlServer = null;
    	urlBase = null;
    	urlWsapi = null;
    }

    /**
     * Static, so it switches logging for every accessor at once. Passing false together with a
     * logger keeps the helpers silent but still stores the logger for later.
     */
    public static void setDebugMode( boolean logOutput, java.util.logging.Logger toLogger ) {
   		logger = toLogger;
   		debugMode = logOutput;

    	// The entry message is written whenever a logger is given, even if logOutput is false,
    	// because this line calls the logger directly instead of going through the debugMode check
    	// in the helpers.
    	if ( logger != null ) {
    		logger.info( "HPE 3PAR Java lib entering debug mode." );
    	}
    }
    
    /**
     * Get session key
     * 
     * Protected, so only callable from subclasses or this package
     * 
     * @param username
     * @param password
     * @throws MalformedURLException 
     * @throws IOException 
     * @throws APIException 
     */
    protected void getSessionKey(String username, String password) throws IOException, APIException 
    {
        // Posts the username and password to the credentials endpoint with a null session key
        // argument, since no session exists yet at login time.
        SessionKeyRequest skr = new SessionKeyRequest( username, password );
        URL url = new URL( urlWsapi + "credentials" );
        RemoteRepresentation<SessionKeyRequest, SessionKey>.Result result = new RemoteRepresentation<SessionKeyRequest, SessionKey>()
        														  .post(url, skr, SessionKey.class, null);
        // A null result, or a result with no decoded body, becomes an IOException, so a failed
        // login always surfaces to the caller. On success sessionKey takes the key field of the
        // decoded response.
        if (result != null && result.output != null)
        {	
        	sessionKey = result.output.key;
        }
        else
        {
        	throw new IOException( "Unable to connect to WSAPI" );
        }
    }

    /**
     * Used by the seven-argument constructor. The flow is the same as the two-argument version,
     * except that the request object is also built with the session type.
     */
    protected void getSessionKey(int sessionType, String username, String password) throws IOException, APIException 
    {
        SessionKeyRequest skr = new SessionKeyRequest(sessionType, username, password );
        URL url = new URL( urlWsapi + "credentials" );
        RemoteRepresentation<SessionKeyRequest, SessionKey>.Result result = new RemoteRepresentation<SessionKeyRequest, SessionKey>()
        														  .post(url, skr, SessionKey.class, null);
        if (result != null && result.output != null)
        {	
        	sessionKey = result.output.key;
        }
        else
        {
        	throw new IOException( "Unable to connect to WSAPI" );
        }
    }

    /**
     * Looks up one user by name under users/. The name is appended without encoding, and a null
     * result is mapped to a null return instead of being dereferenced.
     */
    public UserInfo getUserInfo(String user) throws IOException, APIException
    {
        URL url = new URL(urlWsapi + "users/" + user);
        RemoteRepresentation<Void, UserInfo>.Result result = new RemoteRepresentation<Void, UserInfo>().get(url, UserInfo.class, getSessionKey());
        return result != null ? result.output : null;
    }

	public void finish() throws IOException, APIException 
	{
		URL url = new URL( getUrlWsapi() + "credentials/" + this.sessionKey );
		new RemoteRepresentation<Void, Void>().delete(url, null);
	}
	
	/**
	 * Most endpoint methods build URLs and pass keys through these getters rather than the fields,
	 * so a subclass that overrides them changes the URLs and key used by those requests.
	 */
	public String getUrlServer() { return urlServer; }
	public String getUrlBase()   { return urlBase; }
	public String getUrlWsapi()  { return urlWsapi; }
	public String getSessionKey(){ return sessionKey; }
	
	// VOLUMES
	public Volume.Properties getVolume(String vvname ) throws IOException, APIException 
	{
		// Fetches one volume by name from volumes/<name>. The name is appended as given without
		// encoding, and the decoded output of the response is returned directly.
		URL url = new URL(getUrlWsapi() + "volumes/" + vvname );
		RemoteRepresentation<Void, Volume.Properties>.Result result = new RemoteRepresentation<Void, Volume.Properties>().get(url, Volume.Properties.class, getSessionKey());
		Volume.Properties V = result.output;		
		return V;
    }		
	
	//volume query
	public Volume.Query getVolumes()  throws IOException, APIException
	{		
		// Unfiltered listing of every volume from the volumes collection in a single GET.
		URL url = new URL(getUrlWsapi() + "volumes"); 
		RemoteRepresentation<Void, Volume.Query>.Result result = new RemoteRepresentation<Void, Volume.Query>().get(url, Volume.Query.class, getSessionKey());
		Volume.Query q = result.output;		
		return q;
	}
	 
	public Volume.Query getVolumeWWNs(String[] volwwns) throws IOException, APIException{
	          
	        // Builds one OR filter from the WWNs. For {A, B} the loop adds wwn==A OR wwn== and the
	        // tail adds B plus the closing quote, giving query="wwn==A OR wwn==B". For a single
	        // WWN the loop runs zero times and the text is query="wwn==A". At least one WWN must
	        // be passed, because the last element is always read.
	        String queryStr= "query=" + "\"wwn==";
	        for (int i = 0; i < (volwwns.length - 1); i++) {
	             queryStr += (volwwns[i] + " OR wwn==");
	        }
	        queryStr += volwwns[volwwns.length - 1] + "\"";
	        URL url = new URL(getUrlWsapi() + "volumes");
	        URI uri = null;
	  
	        try {
	       	  // The seven-argument URI constructor percent-encodes characters that are not legal
	       	  // in a query. The spaces and double quotes in the filter therefore reach the server
	       	  // as %20 and %22, while the query= prefix and the == operators pass through
	       	  // unchanged.
	       	  uri =  new URI(url.getProtocol(), url.getUserInfo(),
	               url.getHost(), url.getPort(),
	               url.getPath(), queryStr,
	               url.getRef());
	        } catch (URISyntaxException e) {
	       	  logError("URI Syntax Error: "+e.getMessage());
	        }

	        try {
	 		  // Converts the encoded URI back to a URL. A MalformedURLException is only logged,
	 		  // which leaves url pointing at the unfiltered volumes collection for the request
	 		  // below.
	 		  url = uri.toURL();
		    } catch (MalformedURLException e) {
			  logError("Malformed URL: "+e.getMessage());
		    }
	        
	        RemoteRepresentation<Void, Volume.Query>.Result result = new RemoteRepresentation<Void, Volume.Query>().get(url, Volume.Query.class, getSessionKey());
			Volume.Query q = result.output;  	      	
		    return q;		                		     
	}
	
	  // VLUNS
	  public VLUN.Query getVLUNs()  throws IOException, APIException
	  {		
		URL url = new URL(getUrlWsapi() + "vluns"); 
		RemoteRepresentation<Void, VLUN.Query>.Result result = new RemoteRepresentation<Void, VLUN.Query>().get(url, VLUN.Query.class, getSessionKey());
		VLUN.Query vluns = result.output;		
		return vluns;
	  }
	  
	  public VLUN.Query getVLUN( URL vlunURL )  throws IOException, APIException
	  {		
		// Fetches a VLUN from a caller-supplied absolute URL, such as one returned by
		// create(VLUN.Parameters). The response is decoded as a VLUN.Query, not as a single
		// properties object.
		RemoteRepresentation<Void, VLUN.Query>.Result result = new RemoteRepresentation<Void, VLUN.Query>().get(vlunURL, VLUN.Query.class, getSessionKey());
		VLUN.Query vlun = result.output;		
		return vlun;
	  }

	  public VLUN.Query getVLUN(String volumeName, int lun, String hostName, PortPos aport)  throws IOException, APIException
	  {
	        // Builds the comma-separated VLUN key. Volume vol1, lun 3, host h1 and port node 0,
	        // slot 1, cardPort 2 give vol1,3,h1,0:1:2. With no host the key is vol1,3,,0:1:2, and
	        // with neither host nor port it is vol1,3, with the trailing comma kept.
	        String vlunURI = new String(volumeName+","+lun+",");
	        if ( hostName != null){
	           vlunURI += hostName;
	        }
	        if ( aport != null ) {
	            vlunURI = vlunURI + "," +  aport.node + ":"+ aport.slot + ":" +  aport.cardPort;
	        }
	        // The key is appended to vluns/ without encoding and the lookup is delegated to the
	        // URL overload above.
	        URL url = new URL(getUrlWsapi() + "vluns/" + vlunURI );
	        return getVLUN(url);
	  }
	  
	  

	  public CPG.Query getCPGs()  throws IOException, APIException
	  {		
		URL url = new URL(getUrlWsapi() + "cpgs"); 
		RemoteRepresentation<Void, CPG.Query>.Result result = new RemoteRepresentation<Void, CPG.Query>().get(url, CPG.Query.class, getSessionKey());
		CPG.Query cpgs= result.output;		
		return cpgs;
	  }
	  	  
	  public CPG.Properties getCPG(String name) throws IOException, APIException {
		// Single CPG lookup by name under cpgs/, with the name appended unencoded.
		URL url = new URL( getUrlWsapi() + "cpgs/" + name );
		RemoteRepresentation<Void, CPG.Properties>.Result result = new RemoteRepresentation<Void, CPG.Properties>().get(url, CPG.Properties.class, getSessionKey());
		CPG.Properties cpg = result.output;
		return cpg;
	  }
	  
	  public Tasks.getParameters getTask(Integer TID) throws IOException, APIException {
		// The task id is concatenated as decimal text, so TID 42 requests tasks/42. The decoded
		// result is the task's parameters object.
		URL url = new URL ( getUrlWsapi() + "tasks/" + TID );
		RemoteRepresentation<Void, Tasks.getParameters>.Result result = new RemoteRepresentation<Void, Tasks.getParameters>().get(url, Tasks.getParameters.class, getSessionKey());
		Tasks.getParameters task = result.output;
		return task;
	  }

	 // FPGs
	  public FPG.Query getFPGs()  throws IOException, APIException
	  {		
		// Lists all FPGs from the fpgs collection in one unfiltered GET.
		URL url = new URL(getUrlWsapi() + "fpgs"); 
		RemoteRepresentation<Void, FPG.Query>.Result result = new RemoteRepresentation<Void, FPG.Query>().get(url, FPG.Query.class, getSessionKey());
		FPG.Query fpgs= result.output;		
		return fpgs;
	  }
	  
	  //VFS
	  public VFS.Query getVFSs()  throws IOException, APIException
	  {		
		// The virtual file server collection is requested with a trailing slash,
		// virtualfileservers/, which is the same path create(VFS.postParameters) posts to.
		URL url = new URL(getUrlWsapi() + "virtualfileservers/"); 
		RemoteRepresentation<Void, VFS.Query>.Result result = new RemoteRepresentation<Void, VFS.Query>().get(url, VFS.Query.class, getSessionKey());
		VFS.Query fpgs= result.output;		
		return fpgs;
	  }
	  
	  public FileShare.OBJGetParameters getFileShare(URL url) throws IOException, APIException {
		  // Takes an absolute file share URL rather than a name, so the caller supplies the full
		  // address including the server root.
		  RemoteRepresentation<Void, FileShare.OBJGetParameters>.Result result = new RemoteRepresentation<Void, FileShare.OBJGetParameters>().get(url, FileShare.OBJGetParameters.class, getSessionKey());
		  FileShare.OBJGetParameters fileShare = result.output;
	      return fileShare;
	  }
	  
	  public Port.Properties getPort(PortPos aport) throws IOException, APIException {
		// Port paths use node:slot:cardPort, e.g. 0:1:2 for node 0, slot 1, card port 2. A null
		// aport throws NullPointerException while the URL is built, before any request is sent.
		URL url = new URL( getUrlWsapi() + "ports/" +  aport.node + ":"+ aport.slot + ":" +  aport.cardPort);
		RemoteRepresentation<Void, Port.Properties>.Result result = new RemoteRepresentation<Void, Port.Properties>().get(url, Port.Properties.class, getSessionKey());
		Port.Properties ports = result.output;
		return ports;
	  }

	  public Port.Query getPorts() throws IOException, APIException {
		URL url = new URL( getUrlWsapi() + "ports");
		RemoteRepresentation<Void, Port.Query>.Result result = new RemoteRepresentation<Void, Port.Query>().get(url, Port.Query.class, getSessionKey());
		Port.Query ports = result.output;
		return ports;
	  }
	  
	  public Host.Properties getHost(String hostname) throws IOException, APIException {
		// Host name is appended unencoded under hosts/. The decoded host properties are returned
		// as they arrive.
		URL url = new URL( getUrlWsapi() + "hosts/" + hostname );
		RemoteRepresentation<Void, Host.Properties>.Result result = new RemoteRepresentation<Void, Host.Properties>().get(url, Host.Properties.class, getSessionKey());
		Host.Properties host = result.output;
		return host;
	  }
	  
	  public Host.Query getHosts( ) throws IOException, APIException {
		URL url = new URL( getUrlWsapi() + "hosts" );
		RemoteRepresentation<Void, Host.Query>.Result result = new RemoteRepresentation<Void, Host.Query>().get(url, Host.Query.class, getSessionKey());
		Host.Query hosts = result.output;
		return hosts;
	  }

	  public Host.Query getHostWWN( String hostwwn ) throws IOException, APIException {
		  	// The filter selects hosts whose FC paths include the given WWN. For WWN W the query
		  	// text is query="FCPaths [wwn==W]", whose spaces and quotes are percent-encoded by the
		  	// URI constructor below, as in getVolumeWWNs.
		  	String queryStr = "query=\"FCPaths [wwn==" + hostwwn + "]\"";
		  	URL url = new URL( getUrlWsapi() + "hosts" );
	        URI uri = null;
	        try {
	       	  uri =  new URI(url.getProtocol(), url.getUserInfo(), 
	               url.getHost(), url.getPort(), 
	               url.getPath(), queryStr, 
	               url.getRef());
	        } catch (URISyntaxException e) {
	       	  logError("URI Syntax Error: "+e.getMessage());
	        }
	        
	        try {
	 		  url = uri.toURL();
		    } catch (MalformedURLException e) {
			  logError("Malformed URL: "+e.getMessage());
		    }
		  	RemoteRepresentation<Void, Host.Query>.Result result = new RemoteRepresentation<Void, Host.Query>().get(url, Host.Query.class, getSessionKey());
			Host.Query hosts = result.output;
			return hosts;
	  }
	  
	  public SystemInfo.Properties getSystemInfo() throws IOException, APIException {
		  // Reads the single system resource. No key or filter is involved beyond the session key.
		  URL url = new URL( getUrlWsapi() + "system" );
		  RemoteRepresentation<Void, SystemInfo.Properties>.Result result = new RemoteRepresentation<Void, SystemInfo.Properties>().get(url, SystemInfo.Properties.class, getSessionKey());
		  SystemInfo.Properties sysInfo = result.output;
		  return sysInfo;
	  }
	  
	  public Sets.Query getSets(Integer T) throws IOException, APIException {
		  // T selects the set family by value. The Integer is unboxed for the comparison, so 1
		  // means volume sets and every other value means host sets. A null T throws
		  // NullPointerException during unboxing.
		  String setType = null;
		  if (T == 1){ 
			  setType = "volume";
		  }else{
			  setType = "host";
		  }
		  URL url = new URL( getUrlWsapi() + setType + "sets");
		  RemoteRepresentation<Void, Sets.Query>.Result result = new RemoteRepresentation<Void, Sets.Query>().get(url, Sets.Query.class, getSessionKey());
		  Sets.Query sets = result.output;
		  return sets;
		  
	  }
	  
	  public Sets.Properties getSet(Integer T, String N) throws IOException, APIException {
		  String setType = null;
		  // Same type rule as getSets. N is appended as the set name, e.g. T=2 and N=web gives
		  // hostsets/web.
		  if (T == 1){ 
			  setType = "volume";
		  }else{
			  setType = "host";
		  }
		  URL url = new URL( getUrlWsapi() + setType + "sets/" + N);
		  RemoteRepresentation<Void, Sets.Properties>.Result result = new RemoteRepresentation<Void, Sets.Properties>().get(url, Sets.Properties.class, getSessionKey());
		  Sets.Properties set = result.output;
		  return set;
	  }
	  
	  public wsapiConf.Properties getWsapiConfig() throws IOException, APIException {
		  // Reads the WSAPI service's own configuration resource.
		  URL url = new URL( getUrlWsapi() + "wsapiconfiguration" );
		  RemoteRepresentation<Void, wsapiConf.Properties>.Result result = new RemoteRepresentation<Void, wsapiConf.Properties>().get(url, wsapiConf.Properties.class, getSessionKey());
		  wsapiConf.Properties wsapiConfig = result.output;
		  return wsapiConfig;
	  }
	  
	  public URL create( CPG.Parameters p ) throws IOException, APIException
	  {
		  RemoteRepresentation<CPG.Parameters, Void> rr = new RemoteRepresentation<CPG.Parameters, Void>();
		  URL url = new URL( getUrlWsapi() + "cpgs" );
		  RemoteRepresentation<CPG.Parameters, Void>.Result res = rr.post(url, p, Void.class, getSessionKey());
		  return new URL(getUrlServer() + res.locationHeader);
	  }

	  public FPG.PostAndDeleteResponse create( FPG.postParameters p ) throws IOException, APIException
	  {
		  // Unlike the URL-returning creators, the FPG, VFS, file store and file share creators
		  // return the decoded response body instead of a Location-based URL.
		  RemoteRepresentation<FPG.postParameters, FPG.PostAndDeleteResponse> rr = new RemoteRepresentation<FPG.postParameters, FPG.PostAndDeleteResponse>();
		  URL url = new URL( getUrlWsapi() + "fpgs" );
		  RemoteRepresentation<FPG.postParameters, FPG.PostAndDeleteResponse>.Result res = rr.post(url, p, FPG.PostAndDeleteResponse.class, getSessionKey());
		  return res.output;
	  }
	  
	  public VFS.postResponse create( VFS.postParameters p ) throws IOException, APIException
	  {
		  RemoteRepresentation<VFS.postParameters, VFS.postResponse> rr = new RemoteRepresentation<VFS.postParameters, VFS.postResponse>();
		  // Posts to virtualfileservers/ with the trailing slash, matching getVFSs.
		  URL url = new URL( getUrlWsapi() + "virtualfileservers/" );
		  RemoteRepresentation<VFS.postParameters, VFS.postResponse>.Result res = rr.post(url, p, VFS.postResponse.class, getSessionKey());
		  return res.output;
	  }
	  
	  public FileStore.PostResponse create( FileStore.postParameters p ) throws IOException, APIException
	  {
		  RemoteRepresentation<FileStore.postParameters, FileStore.PostResponse> rr = new RemoteRepresentation<FileStore.postParameters, FileStore.PostResponse>();
		  URL url = new URL( getUrlWsapi() + "filestores" );
		  RemoteRepresentation<FileStore.postParameters, FileStore.PostResponse>.Result res = rr.post(url, p, FileStore.PostResponse.class, getSessionKey());
		  return res.output;
	  }

	  public FileShare.PostAndPutResponse create( FileShare.SMBPostParameters p ) throws IOException, APIException
	  {
		  RemoteRepresentation<FileShare.SMBPostParameters, FileShare.PostAndPutResponse> rr = new RemoteRepresentation<FileShare.SMBPostParameters, FileShare.PostAndPutResponse>();
		  // SMB and object file shares are both posted to the same fileshares/ collection. The two
		  // overloads differ only in the body type sent and are selected by the parameter type at
		  // compile time.
		  URL url = new URL( getUrlWsapi() + "fileshares/" );
		  RemoteRepresentation<FileShare.SMBPostParameters, FileShare.PostAndPutResponse>.Result res = rr.post(url, p, FileShare.PostAndPutResponse.class, getSessionKey());
		  return res.output;
	  }
	  
      public FileShare.PostAndPutResponse create( FileShare.OBJPostParameters p ) throws IOException, APIException
	  {
		  RemoteRepresentation<FileShare.OBJPostParameters, FileShare.PostAndPutResponse> rr = new RemoteRepresentation<FileShare.OBJPostParameters, FileShare.PostAndPutResponse>();
		  URL url = new URL( getUrlWsapi() + "fileshares/" );
		  RemoteRepresentation<FileShare.OBJPostParameters, FileShare.PostAndPutResponse>.Result res = rr.post(url, p, FileShare.PostAndPutResponse.class, getSessionKey());
		  return res.output;
	  }	  
	  
	  public URL create( Volume.Parameters p ) throws IOException, APIException
	  {
		RemoteRepresentation<Volume.Parameters, Void> rr = new RemoteRepresentation<Volume.Parameters, Void>();
		URL url = new URL( getUrlWsapi() + "volumes" );
		RemoteRepresentation<Volume.Parameters, Void>.Result res = rr.post(url, p, Void.class, getSessionKey());
		return new URL(getUrlServer() + res.locationHeader);
	  }
		
	  public URL create( Volume.Snapshot snap, String of ) throws IOException, APIException
	  {
		RemoteRepresentation<Volume.Snapshot, Void> rr = new RemoteRepresentation<Volume.Snapshot, Void>();	
	    // Snapshots are created by posting to the parent volume's own resource. The of name is
	    // passed through Util.encodeURISegment before being appended, unlike the volume names in
	    // the other volume methods here.
	    URL url = new URL( getUrlWsapi() + "volumes/" + Util.encodeURISegment(of) );
	    RemoteRepresentation<Volume.Snapshot, Void>.Result res = rr.post(url, snap, Void.class, getSessionKey());
		return new URL(getUrlServer() + res.locationHeader);
	  }
	  
	  public URL create( VLUN.Parameters p ) throws IOException, APIException
	  {
		  
		  RemoteRepresentation<VLUN.Parameters, Void> rr = new RemoteRepresentation<VLUN.Parameters, Void>();
		  // VLUN creation posts to vluns. The returned URL can be passed straight to getVLUN(URL).
		  URL url = new URL( getUrlWsapi() + "vluns" );
		  RemoteRepresentation<VLUN.Parameters, Void>.Result res = rr.post(url, p, Void.class, getSessionKey());
		  
		  return new URL(getUrlServer() + res.locationHeader);
		  
	  }
	  
	  public URL create( Host.Parameters p ) throws IOException, APIException
	  {
		  
		  RemoteRepresentation <Host.Parameters, Void> rr = new RemoteRepresentation<Host.Parameters, Void>();
		  // Host creation follows the same post-then-Location pattern as the other URL-returning
		  // creators.
		  URL url = new URL( getUrlWsapi() + "hosts" );
		  RemoteRepresentation<Host.Parameters, Void>.Result res = rr.post(url, p, Void.class, getSessionKey());
		  
		  return new URL(getUrlServer() + res.locationHeader);
		  
	  }

	  
	  public URL create( Sets.Parameters p, Integer T) throws IOException, APIException {
		  
		  String setType = null;
		  RemoteRepresentation<Sets.Parameters,Void> rr = new RemoteRepresentation<Sets.Parameters, Void>();
		  // Same 1-means-volume rule as getSets. The parameters are posted to volumesets or
		  // hostsets, and the returned URL is built from the Location header.
		  if (T == 1){ 
			  setType = "volume";
		  }else{
			  setType = "host";
		  }
		  URL url = new URL( getUrlWsapi() + setType + "sets" );
		  RemoteRepresentation<Sets.Parameters, Void>.Result res = rr.post(url, p, Void.class, getSessionKey());
		  
		  return new URL(getUrlServer() + res.locationHeader);
		  
	  }
	  
	  public URL create( QOS.Parameters p) throws IOException, APIException {
		  
		  RemoteRepresentation<QOS.Parameters,Void> rr = new RemoteRepresentation<QOS.Parameters, Void>();
		  // QoS rules are created by posting to the qos collection, with the result URL taken from
		  // the Location header.
		  URL url = new URL( getUrlWsapi() + "qos" );
		  RemoteRepresentation<QOS.Parameters, Void>.Result res = rr.post(url, p, Void.class, getSessionKey());
		  
		  return new URL(getUrlServer() + res.locationHeader);
		  
	  }
	  
	  public URL create(String str, Sets.Clone p) throws IOException, APIException {
		  
		  RemoteRepresentation<Sets.Clone, Void> rr = new RemoteRepresentation<Sets.Clone, Void>();
		  // Clone and snapshot requests for a volume set both post to volumesets/<name>. The two
		  // overloads differ only in the body type.
		  URL url = new URL( getUrlWsapi() + "volumesets/" + str );
		  RemoteRepresentation<Sets.Clone, Void>.Result res = rr.post(url, p, Void.class, getSessionKey());
		  
		  return new URL(getUrlServer() + res.locationHeader);
	  }
	  
	  public URL create(String str, Volume.Clone p) throws IOException, APIException {
		  
		  RemoteRepresentation<Volume.Clone, Void> rr = new RemoteRepresentation<Volume.Clone, Void>();
		  // Volume clones post to volumes/<name> like snapshots do, but here the name is appended
		  // without Util.encodeURISegment.
		  URL url = new URL( getUrlWsapi() + "volumes/" + str );
		  RemoteRepresentation<Volume.Clone, Void>.Result res = rr.post(url, p, Void.class, getSessionKey());
		  
		  return new URL(getUrlServer() + res.locationHeader);
	  }
	  
	  public URL create( Sets.Snapshot snap, String str ) throws IOException, APIException
	  {
		RemoteRepresentation<Sets.Snapshot, Void> rr = new RemoteRepresentation<Sets.Snapshot, Void>();	
	    URL url = new URL( getUrlWsapi() + "volumesets/" + str );
	    RemoteRepresentation<Sets.Snapshot, Void>.Result res = rr.post(url, snap, Void.class, getSessionKey());
		return new URL(getUrlServer() + res.locationHeader);
	  }
	  
	  public URL modify( String str, Host.ModifyParameters p ) throws IOException, APIException
	  {
		  
		  RemoteRepresentation<Host.ModifyParameters, Void> rr = new RemoteRepresentation<Host.ModifyParameters, Void>();
		  URL url = new URL( getUrlWsapi() + "hosts/" + str );
		  RemoteRepresentation<Host.ModifyParameters, Void>.Result res = rr.put(url, p, Void.class, getSessionKey());
		  
		  return new URL(getUrlServer() + (res.locationHeader != null ? res.locationHeader : ""));
		  
	  }
	  
	  public URL modify( String str, Volume.ModifyParameters p ) throws IOException, APIException
	  {
		  
		  RemoteRepresentation<Volume.ModifyParameters, Void> rr = new RemoteRepresentation<Volume.ModifyParameters, Void>();
		  URL url = new URL( getUrlWsapi() + "volumes/" + str );
		  RemoteRepresentation<Volume.ModifyParameters, Void>.Result res = rr.put(url, p, Void.class, getSessionKey());

		  // Same fallback as the other modify methods, written in two steps: start from the server
		  // root and append the Location header only if one was returned.
		  String new_location = getUrlServer();
		  if (res.locationHeader != null) new_location = new_location + res.locationHeader;
		  return new URL(new_location);

	  }
	  
	  public URL modify( String str, Volume.GrowParameters p ) throws IOException, APIException
	  {
		  
		  RemoteRepresentation<Volume.GrowParameters, Void> rr = new RemoteRepresentation<Volume.GrowParameters, Void>();
		  URL url = new URL( getUrlWsapi() + "volumes/" + str );
		  // Growing a volume uses the same volumes/<name> resource and PUT as a general modify.
		  // The two overloads differ only in the body type.
		  RemoteRepresentation<Volume.GrowParameters, Void>.Result res = rr.put(url, p, Void.class, getSessionKey());

		  String new_location = getUrlServer();
		  if (res.locationHeader != null) new_location = new_location + res.locationHeader;
		  return new URL(new_location);

	  }
	  
	  public URL modify( String str, CPG.ModifyParameters p ) throws IOException, APIException
	  {
		  
		  RemoteRepresentation<CPG.ModifyParameters, Void> rr = new RemoteRepresentation<CPG.ModifyParameters, Void>();
		  // CPG changes go to cpgs/<name> with the same PUT and Location fallback as the host and
		  // volume modifiers.
		  URL url = new URL( getUrlWsapi() + "cpgs/" + str );
		  RemoteRepresentation<CPG.ModifyParameters, Void>.Result res = rr.put(url, p, Void.class, getSessionKey());
		  
		  return new URL(getUrlServer() + (res.locationHeader != null ? res.locationHeader : ""));
		  
	  }
	  
	  public FileShare.PostAndPutResponse modify( URL url, FileShare.OBJModifyParameters p ) throws IOException, APIException
	  {
		  
		  RemoteRepresentation<FileShare.OBJModifyParameters, FileShare.PostAndPutResponse> rr = new RemoteRepresentation<FileShare.OBJModifyParameters, FileShare.PostAndPutResponse>();
		  // Sends the PUT to a caller-supplied absolute URL and returns the decoded response body
		  // rather than a URL.
		  RemoteRepresentation<FileShare.OBJModifyParameters, FileShare.PostAndPutResponse>.Result res = rr.put(url, p, FileShare.PostAndPutResponse.class, getSessionKey());
		  return res.output;		  
	  }	  
	  
	  public URL modify( String str, Sets.ModifyParameters p, Integer T ) throws IOException, APIException
	  {
		  
		  String setType = null;
		  RemoteRepresentation<Sets.ModifyParameters, Void> rr = new RemoteRepresentation<Sets.ModifyParameters, Void>();
		  // Same 1-means-volume rule as getSets. str names the set, e.g. T=1 and str=db gives
		  // volumesets/db.
		  if (T == 1){ 
			  setType = "volume";
		  }else{
			  setType = "host";
		  }
		  URL url = new URL( getUrlWsapi() + setType + "sets/" + str );
		  RemoteRepresentation<Sets.ModifyParameters, Void>.Result res = rr.put(url, p, Void.class, getSessionKey());
		  
		  return new URL(getUrlServer() + (res.locationHeader != null ? res.locationHeader : ""));
		  
	  }
	  
	  public URL modify( String str, QOS.ModifyParameters p ) throws IOException, APIException
	  {
		  
		  RemoteRepresentation<QOS.ModifyParameters, Void> rr = new RemoteRepresentation<QOS.ModifyParameters, Void>(); 
		  // QoS rules are addressed by target name under qos/, and the name is appended unencoded.
		  URL url = new URL (getUrlWsapi() + "qos/" + str);
		  RemoteRepresentation<QOS.ModifyParameters, Void>.Result res = rr.put(url, p, Void.class, getSessionKey());
		  
		  return new URL(getUrlServer() + (res.locationHeader != null ? res.locationHeader : ""));
		  
	  }
	  
	  public Capacity.Properties getCapacityInfo() throws IOException, APIException 
	  {
		  // Reads the capacity resource with a plain GET. Nothing is posted, unlike the space
		  // reporter calls below.
		  URL url = new URL(getUrlWsapi() + "capacity");
		  RemoteRepresentation<Void, Capacity.Properties>.Result res = new RemoteRepresentation<Void,Capacity.Properties>().get(url, Capacity.Properties.class, getSessionKey());
		  Capacity.Properties capacityInfo = res.output;
		  return capacityInfo;
	  }
	  
	  public Capacity.LDLayoutCapacity getCPGLdlayoutSpace(SpaceReporter cpg_name) throws IOException, APIException
	  {
		  
		  // Space reports are fetched with a POST because the SpaceReporter body carries the
		  // request criteria. This method and getLdlayoutSpace send the same request and differ
		  // only in their parameter names.
		  URL url = new URL(getUrlWsapi() + "spacereporter");
		  RemoteRepresentation<SpaceReporter, Capacity.LDLayoutCapacity>.Result res = new RemoteRepresentation<SpaceReporter, Capacity.LDLayoutCapacity>().post(url, cpg_name, Capacity.LDLayoutCapacity.class, getSessionKey());
		  Capacity.LDLayoutCapacity cpg = res.output;
		  return cpg;
		  
	  }
	  
	  
	  public Capacity.LDLayoutCapacity getLdlayoutSpace(SpaceReporter ldl) throws IOException, APIException
	  {
		  
		  URL url = new URL(getUrlWsapi() + "spacereporter");
		  // Identical request to getCPGLdlayoutSpace: the SpaceReporter is posted to spacereporter
		  // and the decoded layout capacity is returned.
		  RemoteRepresentation<SpaceReporter, Capacity.LDLayoutCapacity>.Result res = new RemoteRepresentation<SpaceReporter, Capacity.LDLayoutCapacity>().post(url, ldl, Capacity.LDLayoutCapacity.class, getSessionKey());
		  Capacity.LDLayoutCapacity ldlr = res.output;
		  return ldlr;
		  
	  }
	  
	  public QOS.Query getQoses()  throws IOException, APIException
	  {

		  // Lists all QoS rules from the qos collection.
		  URL url = new URL(getUrlWsapi() + "qos"); 
		  RemoteRepresentation<Void, QOS.Query>.Result res = new RemoteRepresentation<Void, QOS.Query>().get(url, QOS.Query.class, getSessionKey());
		  QOS.Query qosInfo = res.output;
		  return qosInfo;
	  }
	  
	  public QOS.Properties getQos(String targetname)  throws IOException, APIException
	  {

		  // Reads a single QoS rule by target name. The name is not encoded.
		  URL url = new URL(getUrlWsapi() + "qos/" + targetname); 
		  RemoteRepresentation<Void, QOS.Properties>.Result res = new RemoteRepresentation<Void, QOS.Properties>().get(url, QOS.Properties.class, getSessionKey());
		  QOS.Properties qosInfo = res.output;
		  return qosInfo;
	  }

	  public PortDevices.Query getPortDevices(String nsp) throws IOException, APIException
	  {	
			// Filters by port position. For nsp 0:1:2 the query text is query="portPos ==0:1:2",
			// with the space and quotes encoded by the URI constructor below.
			String queryStr = "query=" + "\"portPos ==" + nsp + "\"";
		
			URL url = new URL(getUrlWsapi() + "portdevices"); 
			URI uri = null;
			try {
					uri =  new URI(url.getProtocol(), url.getUserInfo(), 
                    url.getHost(), url.getPort(), 
                    url.getPath(), queryStr, 
                    url.getRef());
			} catch (URISyntaxException e) {
				logError("URI Syntax Error: "+e.getMessage());
			}
         
			try {
				url = uri.toURL();
			} catch (MalformedURLException e) {
				logError("Malformed URL: "+e.getMessage());
			}
			RemoteRepresentation<Void, PortDevices.Query>.Result result = new RemoteRepresentation<Void, PortDevices.Query>().get(url, PortDevices.Query.class, getSessionKey());
			PortDevices.Query ports = result.output;		
			return ports;
	  }
	  
	  public FCSwitches.Query getFCSwitches(String nsp) throws IOException, APIException
	  {	
			String queryStr = "query=" + "\"portPos ==" + nsp + "\"";
			
			// fcswitches uses the same portPos filter and the same URI encoding steps as
			// getPortDevices.
			URL url = new URL(getUrlWsapi() + "fcswitches"); 
			URI uri = null;
	        try {
	       	  uri =  new URI(url.getProtocol(), url.getUserInfo(), 
	               url.getHost(), url.getPort(), 
	               url.getPath(), queryStr, 
	               url.getRef());
	        } catch (URISyntaxException e) {
	       	  logError("URI Syntax Error: "+e.getMessage());
	        }
	        
	        try {
	 		  url = uri.toURL();
		    } catch (MalformedURLException e) {
		      logError("Malformed URL: "+e.getMessage());
		    }
			
		    RemoteRepresentation<Void, FCSwitches.Query>.Result result = new RemoteRepresentation<Void, FCSwitches.Query>().get(url, FCSwitches.Query.class, getSessionKey());
			FCSwitches.Query ports = result.output;		
			return ports;
	  }

	  public RemoteCopyGroup.Properties getRemoteCopyGroup( String rcopyGroupName ) throws IOException, APIException {
		  // Looks up a remote copy group by name under remotecopygroups/, with the name appended
		  // unencoded.
		  URL url = new URL( getUrlWsapi() + "remotecopygroups/" + rcopyGroupName );
		  RemoteRepresentation<Void, RemoteCopyGroup.Properties>.Result result = new RemoteRepresentation<Void, RemoteCopyGroup.Properties>().get(url, RemoteCopyGroup.Properties.class, getSessionKey());
		  RemoteCopyGroup.Properties rcopyGroup = result.output;
		  return rcopyGroup;
	  }
	  public RemoteCopyGroup.Query getRemoteCopyGroups() throws IOException, APIException {
		  // Lists every remote copy group in one unfiltered GET.
		  URL url = new URL( getUrlWsapi() + "remotecopygroups" );
		  RemoteRepresentation<Void, RemoteCopyGroup.Query>.Result result = new RemoteRepresentation<Void, RemoteCopyGroup.Query>().get(url, RemoteCopyGroup.Query.class, getSessionKey());
		  RemoteCopyGroup.Query rcopyGroups = result.output;
		  return rcopyGroups;
	  }

	  public URL create( RemoteCopyGroup.Parameters p ) throws IOException, APIException
	  {
		  RemoteRepresentation<RemoteCopyGroup.Parameters, Void> rr = new RemoteRepresentation<RemoteCopyGroup.Parameters, Void>();
		  // Same post-then-Location pattern as the other URL-returning creators, here against the
		  // remotecopygroups collection.
		  URL url = new URL( getUrlWsapi() + "remotecopygroups" );
		  RemoteRepresentation<RemoteCopyGroup.Parameters, Void>.Result res = rr.post(url, p, Void.class, getSessionKey());
		  return new URL(getUrlServer() + res.locationHeader);
	  }
	  
	  public URL modify( String str, RemoteCopyGroup.AdmitVol p ) throws IOException, APIException
	  {
		  RemoteRepresentation<RemoteCopyGroup.AdmitVol, Void> rr = new RemoteRepresentation<RemoteCopyGroup.AdmitVol, Void>();
		  // Admitting and dismissing volumes both PUT to the same remotecopygroups/<name>
		  // resource. The two overloads differ only in the body type.
		  URL url = new URL( getUrlWsapi() + "remotecopygroups/" + str );
		  RemoteRepresentation<RemoteCopyGroup.AdmitVol, Void>.Result res = rr.put(url, p, Void.class, getSessionKey());
		  return new URL(getUrlServer() + (res.locationHeader != null ? res.locationHeader : ""));
	  }

	  public URL modify( String str, RemoteCopyGroup.DismissVol p ) throws IOException, APIException
	  {
		  RemoteRepresentation<RemoteCopyGroup.DismissVol, Void> rr = new RemoteRepresentation<RemoteCopyGroup.DismissVol, Void>();
		  URL url = new URL( getUrlWsapi() + "remotecopygroups/" + str );
		  RemoteRepresentation<RemoteCopyGroup.DismissVol, Void>.Result res = rr.put(url, p, Void.class, getSessionKey());
		  return new URL(getUrlServer() + (res.locationHeader != null ? res.locationHeader : ""));
	  }
	 
	  public URL create( Flashcache.Parameters p ) throws IOException, APIException
	  {
		  RemoteRepresentation<Flashcache.Parameters, Void> rr = new RemoteRepresentation<Flashcache.Parameters, Void>();
		  // Posts to the /api/v1/ root itself rather than to a named collection, then builds the
		  // returned URL from the Location header.
		  URL url = new URL( getUrlWsapi() );
		  RemoteRepresentation<Flashcache.Parameters, Void>.Result res = rr.post(url, p, Void.class, getSessionKey());
		  return new URL(getUrlServer() + res.locationHeader);
	  }
	  public Flashcache.Query getFlashcache( ) throws IOException, APIException {
		  // Flash cache state is read from the flashcache resource, which is a different path from
		  // the root that create(Flashcache.Parameters) posts to.
		  URL url = new URL( getUrlWsapi() + "flashcache" );
		  RemoteRepresentation<Void, Flashcache.Query>.Result result = new RemoteRepresentation<Void, Flashcache.Query>().get(url, Flashcache.Query.class, getSessionKey());
		  Flashcache.Query flashcache = result.output;
		  return flashcache;
	  }
	  
	  public URL modify( String str, Sets.SetFlashcache p ) throws IOException, APIException
	  {
		  RemoteRepresentation<Sets.SetFlashcache, Void> rr = new RemoteRepresentation<Sets.SetFlashcache, Void>();
		  // Sets flash cache on a volume set by a PUT to volumesets/<name>, with the same Location
		  // fallback as the other modify methods.
		  URL url = new URL( getUrlWsapi() + "volumesets/" + str );
		  RemoteRepresentation<Sets.SetFlashcache, Void>.Result res = rr.put(url, p, Void.class, getSessionKey());
		  return new URL(getUrlServer() + (res.locationHeader != null ? res.locationHeader : ""));
	  }

	  // System Reporter filters hold spaces and quotes: encode them the way the query methods above do
	  private URL toSRURL(String srURL) throws MalformedURLException
	  {
		  // Parsing the raw text first splits path from query at the first question mark.
		  // Rebuilding with the seven-argument URI constructor then quotes illegal characters and
		  // always quotes percent signs. Filters must therefore be passed unencoded, since an
		  // existing %20 would become %2520.
		  URL url = new URL(getUrlWsapi() + srURL);
		  try {
			  return new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
					  url.getPath(), url.getQuery(), url.getRef()).toURL();
		  } catch (URISyntaxException e) {
			  // If the rebuilt URI is rejected, the unencoded URL is returned and the request is
			  // still sent with it.
			  logError("URI Syntax Error: "+e.getMessage());
			  return url;
		  }
	  }

	  public SRCPGSpaceDataVsTime.Query getSRCPGSpaceVsTime(String queryStr) throws IOException, APIException
	  {
		  // queryStr is appended directly after cpgspacedata/, so any question mark it contains
		  // starts the query part that toSRURL encodes.
		  String srURL = "systemreporter/vstime/cpgspacedata/" + queryStr;
		  // Traces the relative request path. logError emits it at severe level, and only while
		  // debug mode is on with a logger set.
		  logError("\nsrURL: \n.../" + srURL);
		  URL url = toSRURL(srURL);

		  RemoteRepresentation<Object, SRCPGSpaceDataVsTime.Query>.Result result = new RemoteRepresentation<Object, SRCPGSpaceDataVsTime.Query>().get(url, SRCPGSpaceDataVsTime.Query.class, getSessionKey());
		  SRCPGSpaceDataVsTime.Query ldlr = result.output;
		  return ldlr;
	  }
	  
	  public SRStatVlunAtTime.Query getSRStatsVlunVsTime(String queryStr) throws IOException, APIException
	  {
		  // Requests attime/vlunstatistics and decodes the response into SRStatVlunAtTime.Query.
		  String srURL = "systemreporter/attime/vlunstatistics/" + queryStr;
		  logError("\nsrURL: \n.../" + srURL);
		  URL url = toSRURL(srURL);

		  RemoteRepresentation<Object, SRStatVlunAtTime.Query>.Result result = new RemoteRepresentation<Object, SRStatVlunAtTime.Query>().get(url, SRStatVlunAtTime.Query.class, getSessionKey());
		  SRStatVlunAtTime.Query ldlr = result.output;
		  return ldlr;
	  }
	  
	  public SRPDCapacityAtTime.Query getSRPDCapacityAtTime(String queryStr) throws IOException, APIException
	  {
		  // Physical disk capacity at a point in time, using the same URL building and encoding as
		  // the other System Reporter calls.
		  String srURL = "systemreporter/attime/physicaldiskcapacity/" + queryStr;
		  logError("\nsrURL: \n.../" + srURL);
		  URL url = toSRURL(srURL);

		  RemoteRepresentation<Object, SRPDCapacityAtTime.Query>.Result result = new RemoteRepresentation<Object, SRPDCapacityAtTime.Query>().get(url, SRPDCapacityAtTime.Query.class, getSessionKey());
		  SRPDCapacityAtTime.Query ldlr = result.output;
		  return ldlr;
	  }
	  
	  public SRCPGSpaceDataVsTime.QuerySummary getSRCPGSpaceVsTimeSummary(String queryStr) throws IOException, APIException
	  {
		  // Uses the same URL as getSRCPGSpaceVsTime. Only the decoding target differs, here the
		  // summary shape.
		  String srURL = "systemreporter/vstime/cpgspacedata/" + queryStr;
		  logError("\nsrURL: \n.../" + srURL);
		  URL url = toSRURL(srURL);

		  RemoteRepresentation<Object, SRCPGSpaceDataVsTime.QuerySummary>.Result result = new RemoteRepresentation<Object, SRCPGSpaceDataVsTime.QuerySummary>().get(url, SRCPGSpaceDataVsTime.QuerySummary.class, getSessionKey());
		  SRCPGSpaceDataVsTime.QuerySummary ldlr = result.output;
		  return ldlr;
	  }
	  
	  public SRStatVlunAtTime.QuerySummary getSRStatsVlunAtTimeSummary(String queryStr) throws IOException, APIException
	  {
		  // Uses the same URL as getSRStatsVlunVsTime, but decodes the response into
		  // SRStatVlunAtTime.QuerySummary.
		  String srURL = "systemreporter/attime/vlunstatistics/" + queryStr;
		  logError("\nsrURL: \n.../" + srURL);
		  URL url = toSRURL(srURL);

		  RemoteRepresentation<Object, SRStatVlunAtTime.QuerySummary>.Result result = new RemoteRepresentation<Object, SRStatVlunAtTime.QuerySummary>().get(url, SRStatVlunAtTime.QuerySummary.class, getSessionKey());
		  SRStatVlunAtTime.QuerySummary ldlr = result.output;
		  return ldlr;
	  }
}
