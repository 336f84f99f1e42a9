/**
 * Runs room.readTables on a background thread, guarded by the room's send lock; start stops any
 * earlier thread before launching a new one. A -10 result, meaning the lock was held, is only
 * logged, and any other negative result calls main.errorExit.
 */
public class SendThread implements Runnable {

 private Thread	kick;
 private final static int WAIT_TIME = 5000;
 private Game	main;
 private WaitRoom	room;
 private int  mode;
 private static final int	MODE_GET = 1;

 public	SendThread(Game m,WaitRoom r)
 {
  main=m;
  room=r;
 }
 public	void	start()
 {
  start(MODE_GET);
 }
 public	void	start(int	m)
 {
  mode = m;
  if(kick != null){
   stop();
  }
  kick = new Thread(this);
  if(kick != null){
   kick.start();
  }
 }

 public void stop()
 {
   if(kick!= null && kick != Thread.currentThread()){
     kick.stop();
     kick = null;
   }
 }

 public	void	run()
 {
  int ret = -99;
  switch(mode){
   case MODE_GET:
	ret = readTables();
	break;
   default:
   break;
  }

  if(ret == -10){
    System.out.println("SendThread:error or busy");
  }else if(ret < 0){
    main.errorExit();
  }
 }
 
 private int	readTables()
 {
  int	ret = 0;

  if(room.sendLock() == false)
    return -10;
  ret = room.readTables();
  // Released after reading, whatever its result.
  room.sendLockoff();
  
  return ret;
 }
}
