/*
 * Builds a form for entering a name for a new high score and writes the result back into
 * GameCanvas fields. The constructor adds a name field and Cancel and OK commands, and the form is
 * its own listener; show makes it the current screen. Cancel and OK set the same transition fields
 * and return to the canvas. OK also puts the score into the last table slot, re-sorts the table
 * and saves the records.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class HighScoreForm extends Form implements CommandListener
{

    Display display = null;
    GameCanvas engine = null;

    Command cancelCommand = null;
    Command okCommand = null;

    TextField nameField = null;

    int score = 0;

    public HighScoreForm(Display display, GameCanvas engine, int score)
    {
        super("高分榜");
        this.display = display;
        this.score = score;
        this.engine = engine;

        cancelCommand = new Command("取消",Command.BACK,1);
        okCommand = new Command("确定",Command.OK,1);
        // Starts empty, accepts any characters and holds at most 4 of them.
        nameField = new TextField("高手，请留下大名！","",4,TextField.ANY);

        addCommand(cancelCommand);
        addCommand(okCommand);
        setCommandListener(this);

        append(nameField);
    }
    public void show()
    {
        display.setCurrent(this);
    }
    public void commandAction(Command cmd, Displayable disp) {
      // Input is acted on only while engine.enteringHighScore is set. Each branch clears it, so a
      // repeated command does nothing.
      engine.paused = false;
      if(engine.enteringHighScore)
      {
        if(cmd == cancelCommand)
        {
          engine.menuIndex = 4;
          engine.countdown = 0;
          engine.nextState = 11;
          engine.transitionPhase = 2;
          engine.enteringHighScore = false;
          engine.runEnded = false;


          display.setCurrent(engine);

        }
        // Cancel clears enteringHighScore above, so this test also stops OK from running after
        // Cancel.
        if(cmd == okCommand&&engine.enteringHighScore)
        {
          String name = nameField.getString();
          // A name that is blank or only spaces becomes the default player name.
          if(name.trim().length() == 0 )
          {
            name = "玩家";
          }
          // Overwrites the last slot, which is the lowest score after the last descending sort.
          // With scores [900,500,100] and a new 700, the table becomes [900,500,700] and is then
          // sorted to [900,700,500]. The name is indexed by saveScores.length, so both arrays must
          // have the same length.
          engine.saveScores[engine.saveScores.length-1] = score;
          engine.saveNames[engine.saveScores.length-1] = name;
          engine.menuIndex = 4;
          engine.countdown = 0;
          engine.nextState = 11;
          engine.sortScoresDescending();
          // Saves after sorting, so the stored table is in ranked order.
          engine.saveRecords();
          engine.transitionPhase = 2;
          engine.enteringHighScore = false;

          engine.runEnded = false;

          display.setCurrent(engine);
        }
      }
    }
}
