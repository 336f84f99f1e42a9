/*
 * Builds query URLs for a table-info CGI and reads the numeric replies through WaitRoom.getStrm,
 * each on a new background thread. startGet and startSet set a mode and launch a thread whose run
 * dispatches to getPlayInf or setPlayInf, which use the values stored by init. A non-negative
 * reply status is followed by a count and suu five-number records handed to the PlayManager. A
 * synchronized sending flag stops get requests from overlapping, while set requests go ahead even
 * when a get holds it.
 */
import java.io.IOException;
import java.io.StreamTokenizer;

public class SendThreadPI implements Runnable {

  private Thread	kick;
  private Game	main;
  private PlayManager	pm;
  private int	no;
  private int 	seq;
  private int	suu;
  private int	myno;
  private int  	i,pt0,pt1;
  private int  mode;
  private static final int	MODE_GET = 1;
  private static final int	MODE_SET = 2;
  private static final int	BUSY = -10;
  private volatile boolean 	sending;
  private boolean 	started,updStart;
  private int   countBusy;
  private static final int	MAX_COUNT_BUSY = 10;
  private static final String   MODE_PIGET="getpi",
				MODE_PISET="updpi";

  private static final String 	CGI_URL="cgi/tableInfo.cgi";

  public SendThreadPI(Game m,PlayManager p)
  {
    main=m;
    pm = p;
  }
 
  public	void	init(int n,int s,int su,int my)
  {
    no = n;
    seq = s;
    suu = su;
    myno = my;
    sending = false;
    started = false;
    updStart = false;
    countBusy = 0;
  } 

  public	void	start()
  {
    startGet();
  }

  private	void	start(int	m)
  {
    mode = m;
    kick = new Thread(this);
    if(kick != null){
      kick.start();
    }
  }

  public	void	startGet()
  {
    // A get starts only when none is marked started, or once countBusy exceeds MAX_COUNT_BUSY;
    // with the limit 10, after eleven refused calls the twelfth starts a thread and resets the
    // count.
    if(started == false || countBusy > MAX_COUNT_BUSY){
      countBusy = 0;
      started = true;
      start(MODE_GET);
    }else{
      System.out.println("SendThreadPI:busy");
      countBusy++;
    }
  }
  public	void	startSet(int ii,int pt00,int pt11)
  {
    i = ii;
    pt0 = pt00;
    pt1 = pt11;
    started = true;
    updStart = true;
    start(MODE_SET);
  }

  public void stop()
  {
    started = false;
    if(kick!= null){
      kick.stop();
      kick = null;
    }
  }

  public	void	run()
  {
    int ret=-99;
    switch(mode){
      case MODE_GET:
	ret = getPlayInf();
	break;
      case MODE_SET:
	ret = setPlayInf();
        break;
      default:
        break;
    }
    // BUSY is only logged; any other negative result, such as -99 from a failed read or an unknown
    // mode, calls main.errorExit.
    if(ret == BUSY){
      System.out.println("SendThreadPI:error or busy");
    }else if(ret < 0){
      main.errorExit();
    }
    // 後から始まったスレッドは止めない
    if(kick == Thread.currentThread()){
      stop();
    }
  }

  private	int	getPlayInf()
  {
    String url;
    if(sendLock() == false)
	return BUSY;

    url=CGI_URL + "?" + "mode=" + MODE_PIGET +
	"&no="+no+
	"&seq="+seq+
	"&suu="+suu;
    int ret = sendPlayInf(url);
    sendLockoff();
    return ret;
  }
  private	int	setPlayInf()
  {
    String url;
    // The lock result is kept so a set running while a get holds the flag does not clear that
    // get's flag.
    boolean lock = sendLock();
    url=CGI_URL + "?" + "mode=" + MODE_PISET +
	"&no="+no+"&seq="+seq+"&suu="+suu+
	"&i="+i+"&pt0="+pt0+"&pt1="+pt1+
	"&my="+myno;
    int ret=sendPlayInf(url);

    // 取得中の送信のフラグは消さない
    if(lock)
      sendLockoff();
    // Cleared whatever the result, so updateComplete reports true once the request returns.
    updStart = false;

    return ret;
  }

  public	boolean	updateComplete()
  {
    return !updStart;
  }
  public synchronized boolean sendLock()
  {
	if(sending == false){
		sending = true;
		return true;
	}
	return false;
  }
  public void sendLockoff()
  {
	sending = false;
  }
  private int	sendPlayInf(String url)
  {
    if(main.debug)
      System.out.println("SendThreadPI:"+url);

    StreamTokenizer strm;
    strm = WaitRoom.getStrm(main,url);
    int  ret = -99;
    if(strm != null){
	try{
          strm.nextToken();
          // The first token is the status code; a negative value skips reading the records.
          ret = (int)strm.nval;
          if(ret < 0) {
	    System.out.println("SendThreadPI Return Code Error "+ret);
	  }else{
	    setNowPlayInf(strm,suu);
	  }
	}catch(Exception e){
	  if(main.debug)
	    System.out.println("SendThreadPI:"+e);
	  else	System.out.println("SendThreadPI: Error");
	  ret = -99;
	}
      }			  
    return ret;
  }

  private	void 	setNowPlayInf(StreamTokenizer strm,int suu)
	throws IOException
  {
    int ni,pNo,dNo,p0,p1,time;

    strm.nextToken();
    ni = (int)strm.nval;
    // Each record is pNo, dNo, p0, p1, time in that order, stored under index k; the count ni read
    // first is applied only after all records.
    for(int k=0;k<suu;k++){
	strm.nextToken(); pNo=(int)strm.nval;
	strm.nextToken(); dNo=(int)strm.nval;
	strm.nextToken(); p0=(int)strm.nval;
	strm.nextToken(); p1=(int)strm.nval;
	strm.nextToken(); time=(int)strm.nval;

	pm.setPlayInf(pNo,dNo,p0,p1,time,k);
    }
    pm.setNetCount(ni);
  }
}
