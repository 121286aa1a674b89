/*
 * Runs the game as a MIDlet: the constructor takes the display and builds the GameCanvas, and
 * startApp opens or creates the "IsMetalStorm" record store, then shows the canvas through
 * startGame. The other branch shows a trial form whose Confirm and Exit commands both end the
 * application. pauseApp hands off to the engine, and destroyApp drops the engine, so no lifecycle
 * call may follow it.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class Game extends MIDlet
  implements CommandListener{
    Display display;
    GameCanvas engine = null;
  
    Command cmdConfirm;
    Command cmdExit;

    public Game(){
        display = Display.getDisplay(this);
        engine = new GameCanvas(this, display);
    }

    public void startApp(){
      RecordStore rs = null;
      boolean bFirstTime = true;
      try {
          // Opening with false throws RecordStoreNotFoundException when the store is missing; the
          // other store errors are caught silently and leave rs null.
          rs = RecordStore.openRecordStore("IsMetalStorm",false);// 检查游戏存档
      }catch(RecordStoreFullException ex) {
      }catch(RecordStoreNotFoundException ex){
          bFirstTime = true;
      }catch(RecordStoreException ex) {
      }
      if(bFirstTime)
      {
        try{
          // Passing true creates the store if it is absent; any failure is ignored, and the handle
          // is not used later in this method.
          rs = RecordStore.openRecordStore("IsMetalStorm",true);
        }catch(Exception er){}
        try {
          startGame();
        }
        catch (MIDletStateChangeException ex) {
          ex.printStackTrace();
        }
      }
      else
      {
        Form form1 = new Form("试用版");
        String msg = "感谢试玩本游戏，若想获取完整版游戏请从移动百宝箱下载。";
        cmdConfirm     = new Command("确认", Command.OK, 1);
        cmdExit     = new Command("退出", Command.EXIT, 1);

        form1.append(msg);
        form1.addCommand(cmdConfirm);
        form1.addCommand(cmdExit);
        
        // getDisplay is static, so this call returns the same Display as the field.
        display.getDisplay(this).setCurrent(form1);
        form1.setCommandListener(this);
      }
    }
    
    /**
     * Both commands end the application; Confirm first asks the platform to open a page and
     * ignores a refusal.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == cmdConfirm) {
            try {
                platformRequest("http://mbox.i139.cn/d42956.wml#card0");
            }catch (ConnectionNotFoundException ex) {}
        }
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * A resume keeps the name form that a game over opened; else the canvas is shown.
     */
    public void startGame()
        throws MIDletStateChangeException{
        if (!engine.enteringHighScore) {
            engine.show();
        }
    }
    
    public void pauseApp(){
        // Freezes the engine before telling the platform the MIDlet is paused.
        engine.pauseGame();
        notifyPaused();
    }

    public void exitGame(){
        destroyApp(true);
        notifyDestroyed();
    }
    
    public void destroyApp(boolean unconditional){
        display.setCurrent(null);
        // After this, startGame and pauseApp would dereference a null engine.
        engine = null;
    }
}
