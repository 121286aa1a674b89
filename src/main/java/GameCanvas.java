import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas {
        /**
         * Layout assumes a fixed 176x220 screen. These values are not read from
         * getWidth()/getHeight(), even though the constructor switches to full-screen mode.
         */
        int screenWidth = 176;
        int screenHeight = 220;
        protected Random random;
        int scrollOffset = 0;
        int groundLevel = 56;
        int horizonY = 100;
        int scrollSpeed = 2;
        int[][] stageTable;
        int[][] waveTable;
        int[][] enemyTable;
        int[][] bossTable;

        ValueHolder player = null;
        ValueHolder robot = null;

        int playerWidth = 21;
        int playerHeight = 22;
        boolean nowChange = false;    //是否进行换炮的变量
        boolean playerVisible = true;
        int playerState = 0;
        /**
         * Field initializers run in declaration order, so screenWidth is already set here: 176 / 2
         * - 15 = 73. playerY and targetY start at 220, the bottom edge.
         */
        int playerX = screenWidth / 2 - 15;
        int playerY = screenHeight;
        int targetY = screenHeight;
        int playerFrame = 0;
        int playerTilt = 1;
        int playerHp = 15;
        int shieldHp = 0;
        int playerWeaponLevel = 0;
        int price = 0;
        boolean bombActive = false;
        int highScore = 0;
        int gold = 0;
        int score = 0;
        int layerDIndex = 0;
        int waveNumber = 0;
        int animFrame = 0;
        int spawnHp = 0;
        int mapHeight = 0;
        int lifeCount = 0;
        int shieldCount = 0;
        int columnOffset = 0;

        Vector bulletList = new Vector();
        Vector enemies = new Vector();
        Vector prizeList = new Vector();
        Vector magicList = new Vector();
        Vector bullets = new Vector();
        Vector boomList = new Vector();

        private DataInputStream dataStream;
        private String textBuffer = "";
        private String[] textLines;
        private int[] lineWidths;
        private short[] mapData;
        private int mapLength;

        protected int state = -3;
        protected int nextState = -1;
        protected int transitionPhase = 0;
        protected int pendingKey = 0;
        protected int transitionStyle = 1;
        Game game;
        GameLoop engine;
        Display display;
        int gameState = 0;
        String[] menuItems = {"\u5f00\u59cb\u6e38\u620f", "\u58f0\u97f3\u8bbe\u7f6e", "\u5173\u5361\u9009\u62e9",
                "\u96be\u5ea6\u9009\u62e9", "\u6e38\u620f\u6392\u884c", "\u6e38\u620f\u5e2e\u52a9",
                "\u5bfb\u5b9d\u884c\u52a8", "\u9000\u51fa\u6e38\u620f", "\u7ee7\u7eed\u6e38\u620f"};
        int selectedOption = 0;
        int cursor = 0;
        /**
         * Holds at most 80 lines. Writing index 80 or above throws.
         */
        String[] lineMap = new String[80];
        int lineCount = 0;
        int scrollLine = 0; //剧情界面的滚动行
        int layerACount = 0;
        int enemiesPerWave = 5;

        Image titleImage;
        Image loadingImage;
        Image publisherLogoImage;
        Image logoImage;
        Image logo2Image;
        Image logo3Image;
        Image startKeyImage;
        Image digitsImage;
        Image failImage;
        Image passImage;
        Image pauseImage;
        Image[] digitImages;
        Image[] characterImages;
        Image[] cloudImages;
        Image[] enemyImages;
        Image[] explodeImage;
        Image[] buttonImages;
        Image[] spriteImages;
        Image[] backgroundImages;
        Image[] buildingImages;
        Image[] bulletImages;
        Image[] effectImages;
        Image[] actorImages;
        Image[] bulletFrames;
        Image[] extraImages;
        Image buttonImage;
        Image itemUp;
        Image heroImage;
        Image extraImage;
        Image item105Image;
        Image background;
        Image background2;
        Image item100Image;
        Image item104Image;
        Image item101Image;
        Image item110Image;
        Image item103Image;
        Image item102Image;
        Image bloodImage;
        Image bombImage;
        Image skillImages;
        Image backImage;
        Image coinImage;
        Image cloudImage;
        Image ggImage;
        Image back2;

        String helpText = "\u3010\u6545\u4e8b\u7b80\u4ecb\u3011\n\u56fd\u9645\u5f62\u52bf\u52a8\u8361\u76842046\u5e74\uff0c\u6050\u6016\u96c6\u56e2\u5171\u540c\u5728\u897f\u4f2f\u5229\u4e9a\u51bb\u571f\u5c42\u4e0a\u5efa\u7acb\u4e86\u9632\u5b88\u4e25\u5bc6\u519b\u4e8b\u57fa\u5730\uff0c\u7814\u5236\u592a\u7a7a\u6b66\u5668\u3002\u9a7e\u9a76\u4f60\u7684\u8d85\u5408\u91d1\u6218\u673a\u53bb\u628a\u5404\u4e2a\u7a7a\u95f4\u7684\u654c\u4eba\u90fd\u53d8\u6210\u4e00\u5806\u6b8b\u9ab8\u5427\uff01\n \u3010\u64cd\u4f5c\u8bf4\u660e\u3011\n\u65b9\u5411\u952e\u6216\u6570\u5b57\u952e2\u30018\u30014\u30016\uff1a\u63a7\u5236\u4e3b\u89d2\u4e0a\u3001\u4e0b\u3001\u5de6\u3001\u53f3\u79fb\u52a8\n\u6570\u5b57\u952e1\u30017\uff1a\u63a7\u5236\u4e3b\u89d2\u5411\u5de6\u4e0a\u3001\u5de6\u4e0b\u79fb\u52a8\n\u6570\u5b57\u952e3\u30019\uff1a\u63a7\u5236\u4e3b\u89d2\u5411\u53f3\u4e0a\u3001\u53f3\u4e0b\u79fb\u52a8\n\u6570\u5b57\u952e5\uff1a\u6295\u653e\u70b8\u5f39\n\u5de6\u529f\u80fd\u952e\uff1a\u8fd4\u56de\u4e3b\u83dc\u5355\n\u53f3\u529f\u80fd\u952e\uff1a\u6682\u505c\n\u5173\u4e8e\uff1a\n\u661f\u706b\u5de5\u4f5c\u5ba4\nwww.studio.example\n\u5ba2\u670d\u7535\u8bdd\u53ca\u90ae\u7bb1\uff1a\n000-00000000\nservice@studio.example\n\u5185\u5bb9\u63d0\u4f9b\uff1a\n\u84dd\u6d77\u5a31\u4e50";
        String[] shopDescriptions = {"\u6b22\u8fce\u8fdb\u5165\u8865\u7ed9\u57fa\u5730\uff0c\u9009\u62e9\u3001\u8d2d\u4e70\u6240\u9700\u7269\u54c1\u540e\u8fd4\u56de",
                "\u5bf9\u6218\u573a\u4e0a\u7684\u654c\u76ee\u6807\u9020\u6210\u6bc1\u706d\u6027\u7684\u6253\u51fb\u3002",
                "\u4fee\u7406\u6218\u673a\u3002",
                "\u589e\u52a0\u98de\u673a\u7684\u6297\u6253\u51fb\u80fd\u529b\uff0c\u4e3a\u6218\u673a\u63d0\u4f9b\u6709\u9650\u7684\u4fdd\u62a4",
                "\u201cU\u201d\u5b57\u578b\u7684\u5bc6\u96c6\u5149\u7ebf\u5b50\u5f39\uff0c\u7528\u4e8e\u5bf9\u4ed8\u5927\u578b\u76ee\u6807\u3002",
                "\u201cV\u201d\u5b57\u578b\u7684\u6563\u5c04\u5b50\u5f39\uff0c\u7528\u4e8e\u5bf9\u4ed8\u5927\u7fa4\u654c\u4eba\u3002",
                "\u4e3a\u6218\u673a\u6dfb\u52a0\u53d1\u5c04\u96c6\u675f\u706b\u7bad\u5916\u6302\uff0c\u653b\u51fb\u901f\u5ea6\u8f83\u5feb\u3002",
                "\u4e3a\u6218\u673a\u6dfb\u52a0\u7528\u4e8e\u53d1\u5c04\u5bfc\u5f39\u7684\u5916\u6302\uff0c\u653b\u51fb\u901f\u5ea6\u4e00\u822c"};
        String[] shopMessages = {"\u60a8\u7684\u4f59\u989d\u4e0d\u8db3\uff0c\u65e0\u6cd5\u8d2d\u4e70\u8be5\u7269\u54c1",
                "\u60a8\u7684\u70b8\u5f39\u6570\u5df2\u8fbe\u5230\u4e0a\u9650",
                "\u60a8\u7684\u6218\u673a\u6ca1\u6709\u53d7\u635f\uff0c\u65e0\u9700\u4fee\u7406",
                "\u6218\u673a\u62a4\u7f69\u5df2\u8d2d\u4e70\uff0c\u65e0\u9700\u518d\u6b21\u8d2d\u4e70",
                "\u201cU\u201d\u578b\u5b50\u5f39\u5df2\u8fbe\u5230\u6700\u4f73\u706b\u529b",
                "\u201cV\u201d\u578b\u5b50\u5f39\u5df2\u8fbe\u5230\u6700\u4f73\u706b\u529b",
                "\u201cR\u201d\u706b\u7bad\u5f39\u5df2\u8fbe\u5230\u6700\u4f73\u706b\u529b",
                "\u201cm\u201d\u8ddf\u8e2a\u5bfc\u5f39\u5df2\u8fbe\u5230\u6700\u4f73\u706b\u529b"};
        String[] stageNames = {"\u96ea\u539f", "\u51bb\u539f\u57fa\u5730", "\u5bc6\u6797", "\u5bc6\u6797\u57fa\u5730",
                "\u5730\u4e2d\u6d77", "\u5916\u6d77", "\u8fd1\u5730\u8f68\u9053", "\u592a\u7a7a"};

        int currentStage = 0;
        int stageProgress = 0;
        int frame = 0; //总帧数
        int maxWeaponLevel = 0;
        int waveTimer = 0;
        int prizeSum = 0;
        int selectMapIndex = 0; //光标变量
        int shopCursor = 0;
        int bossLife = 0;
        int bossX = 0;
        int bossY = 0;
        int bossFrame = 0;
        int bossTimer = 0;
        int effectRate = 0; //炸弹的爆炸
        int soulRate = 0;
        int startDelay = 0;
        int xOffset = 0;
        int yOffset = 0;
        int tempGroundY = 0;
        int dx = 0;
        int dy = 0;
        int animNumber = 0;
        int loopIndex2 = 0;
        /**
         * rankNames and rankScores are parallel five-entry tables, so one index refers to the same
         * entry in both.
         */
        String[] rankNames = new String[5];
        int[] rankScores = new int[5];
        int rankIndex = 0;
        int inputIndex = 0;
        int level = 1;
        int currentLevel = 1;
        int levelScore = 0;
        int stageTime = 0;
        int money = 0;
        protected boolean gameOver = false; //游戏终止的判断
        protected boolean shieldActive = false;
        protected boolean paused = false;
        protected boolean runEnded = false;
        protected boolean musicPlaying = false;

        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL); //声明字库
        int lineHeight = 13;
        int loopIndex = 0;
        boolean flyingOut = false;
        int warningTimer = 0;
        boolean active = true;
        int column = 0;
        int pendingKey2 = 0;
        int shakeOffset = 0;
        int hitTimer = 0;
        int scrollTimer = 0;
        int bombY = 0;
        int bombTimer = 0;
        int planeLevel = 0;
        int startX = 0;
        int groundY = 0;
        int killStreak = 0;
        protected int loadProgress = 0;
        protected boolean finished = false;
        int heroShoot = 10;
        int fadeLevel = 0;
        boolean soundReady = false;
        boolean gameOver3 = false;

    public GameCanvas(Game game, Display display) {
              setFullScreenMode(true);
              random=new Random();
              // Each size is the highest index the loaders write plus one. For example,
              // enemyImages slots 0..16 map to /pics/31.png..47.png. The loaders fill actorImages
              // only up to index 13.
              enemyImages=new Image[17];
              digitImages=new Image[7];
              characterImages=new Image[4];
              cloudImages=new Image[5];
              explosionImages=new Image[7];
              buttonImages=new Image[9];
              bombImages=new Image[8];
              backgroundImages=new Image[21];
              buildingImages=new Image[25];
              bulletImages=new Image[8];
              bulletFrames=new Image[4];
              spriteImages=new Image[3];
              extraImages=new Image[5];
              actorImages=new Image[15];
              this.game=game;
              this.display=display;
              // Only the menu images are loaded here. The rest are loaded slice by slice through
              // the stage loaders below.
              loadMenuImages();
              initVariables();
              // Built after initVariables(), so it takes the player fields as they stand after
              // that call.
              player=new ValueHolder(playerX, playerY, playerWidth, playerHeight, playerHp, playerWeaponLevel, 0, playerTilt, 3, 3);
              engine=new GameLoop(this, game);
              // Started last, once images, variables and the player are in place.
              engine.start();
}

        public void show() {
            display.setCurrent(this); //把画布显示
        }

            public void loadMenuImages()
        {
           loadingImage = loadImage("simlife", "/l");
           publisherLogoImage = loadImage("moloon", "/l");
           titleImage=loadImage("mbox","/l");
           pauseImage=loadImage("pause2","/l");
        }


       /**
        * Each step value loads one slice of images, and any other value does nothing. Every
        * loader counts with the field loopIndex, so each call overwrites it. An IOException stops
        * the rest of that slice: images loaded before it stay, and later slots keep their previous
        * value.
        */
       public void loadTitleImages(int step)
       {
         try{
                 if(step==1)
                 {
                  releaseImages(-2);
                  // digitsImage is set by loadGameImages(20). Until then, releaseImages(0) and
                  // releaseImages(level) are not called here.
                  if(digitsImage!=null)
                  {
                   releaseImages(0);
                   releaseImages(level);
                  }
                 }

                 else if(step==5)
                 {
                  // Slots 13..7 come from /menu/14.png..8.png. Step 10 fills slots 6..0 from
                  // /menu/7.png..1.png.
                  for(loopIndex=13;loopIndex>=7;loopIndex--)
                   {
                    actorImages[loopIndex]=Image.createImage("/menu/"+(loopIndex+1)+".png");
                   }
                 }

                 else if(step==10)
                 {
                  for(loopIndex=6;loopIndex>=0;loopIndex--)
                   {
                    actorImages[loopIndex]=Image.createImage("/menu/"+(loopIndex+1)+".png");
                   }
                 }

                 else if(step==20)
                 {

                   logoImage=Image.createImage("/menu/logo.png");
                   logo2Image=Image.createImage("/menu/logo2.png");
                   logo3Image=Image.createImage("/menu/logo3.png");

                 }

              }
       catch(IOException ioException)
           {
           ioException.printStackTrace();
            }

       }


       /**
        * Shared slices for steps 5, 10, 15 and 20. The four level loaders call this for
        * every step value before their own checks for 23, 28 and 32. Those two value sets never
        * overlap, so only one part does work for a given value.
        */
       public void loadGameImages(int step)
       {
       try{
                      if(step==5)
                      {

                   background=Image.createImage("/pics/t1.png");
                   ggImage=Image.createImage("/pics/gg.png");


                   cursorImage=Image.createImage("/pics/mp.png");


                   bossImage=Image.createImage("/pics/extra.png");
                   bloodImage=Image.createImage("/pics/blood.png");
                   bombImage=Image.createImage("/pics/bomb.png");
                   // Slots 5 and 6 get 60.png and 61.png, the same files the +55 rule in
                   // loadLevel56Images(32) would give. That loop skips them because they are loaded
                   // here.
                   buttonImages[5]=Image.createImage("/pics/60.png");
                   buttonImages[6]=Image.createImage("/pics/61.png");


              }
                   else if(step==10)
              {

                   heroImage=Image.createImage("/pics/t0.png");


                   coinImage=Image.createImage("/pics/100.png");
                   arrowImage=Image.createImage("/pics/101.png");
                   gemImage=Image.createImage("/pics/102.png");
                   barImage=Image.createImage("/pics/104.png");
                   coinAltImage=Image.createImage("/pics/103.png");


                   dustImage=Image.createImage("/pics/105.png");
                   item110Image=Image.createImage("/pics/110.png");
              }

               else if(step==15)
            {
                        for(loopIndex=3;loopIndex>=0;loopIndex--)
                        {
                      // Loads m0.png..m3.png.
                      bulletFrames[loopIndex]=Image.createImage("/pics/m"+loopIndex+".png");
                        }
                        for(loopIndex=7;loopIndex>=0;loopIndex--)
                        {
                      // Index i loads /pics/(i+90).png, so 0..7 map to 90.png..97.png.
                      bulletImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+90)+".png");
                        }
           }



            else if(step==20)
            {


                imageShield=Image.createImage("/pics/protect.png");
                backImage=Image.createImage("/pics/m.png");
                cloudImage=Image.createImage("/pics/kk.png");
                bgImage=Image.createImage("/fail.png");
                frameImage=Image.createImage("/pass.png");
                // loadTitleImages(1) tests this field to decide whether to release the game image
                // groups.
                digitsImage=Image.createImage("/number.png");
            }





                  }

      catch(IOException ioException)
           {
           ioException.printStackTrace();
            }
       }



     /**
      * Step 1 releases groups 0 and level unconditionally. loadTitleImages(1) does this only
      * once digitsImage is set.
      */
     public void loadShopImages(int step) {
         try {
              if(step==1)
              {
              releaseImages(0);
              releaseImages(level);
              }

              else if(step==5)
              {
              for(loopIndex=13;loopIndex>=0;loopIndex--)
              {
              // Only slots 0, 4, 8, 10 and 12 are loaded, from /menu/1.png, 5.png, 9.png, 11.png
              // and 13.png.
              if(loopIndex==0 || loopIndex==4 || loopIndex==8 || loopIndex==10 || loopIndex==12)
                 {
                  actorImages[loopIndex] = Image.createImage("/menu/"+(loopIndex+1)+".png");
                 }
              }
             }

              else if(step==10)
                  {
               for(loopIndex=7;loopIndex>=0;loopIndex--)
               {
                // Only bullet slots 0, 1, 6 and 7 (90, 91, 96, 97.png) are loaded. The others keep
                // their previous value until loadGameImages(15) runs.
                if(loopIndex==0 || loopIndex==1 || loopIndex==6 || loopIndex==7)
                {
                 bulletImages[loopIndex] = Image.createImage("/pics/"+(loopIndex+90)+".png");
                }
               }
                   buttonImage=Image.createImage("/menu/word.png");
                  }


     }

        catch (IOException ioException) {
            ioException.printStackTrace();
        }

     }

                   public void loadLevel12Images(int step)
                   {
              try {
                   // Step 1 releases groups 100 and -1 here. The loadGameImages(1) call that
                   // follows loads nothing for that value.
                   if(step==1)
                   {
                  releaseImages(100);
                  releaseImages(-1);
                   }

                   loadGameImages(step);

            if(step==23)
            {

       for(loopIndex=6;loopIndex>=0;loopIndex--)
            {
          explosionImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+65)+".png");
            }

                 backImage2=Image.createImage("/pics/yy.png");
                 exitImage=Image.createImage("/pics/t2.png");

            }


            else if(step==28)
            {
              for(loopIndex=20;loopIndex>=3;loopIndex--)
               {
               // The empty statement skips indices 8, 10, 13, 15, 18 and 20, and the loop stops at
               // 3, so slots 0..2 are not loaded either. Index i maps to /pics/i.png.
               if(loopIndex==8 || loopIndex==10 || loopIndex==13 || loopIndex==15 || loopIndex==18 || loopIndex==20);
				  else
              {
              backgroundImages[loopIndex]=Image.createImage("/pics/"+loopIndex+".png");
			  }

               }
            }



            else if(step==32)
            {
            for(loopIndex=16;loopIndex>=0;loopIndex--)
            {
             // Slot 6 (37.png) is skipped.
             if(loopIndex==6);
             else
                 {
                enemyImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+31)+".png");
                 }
            }
            }

                 }
           catch(IOException ioException)
               {
               ioException.printStackTrace();
                  }
                   }


                 public void loadLevel34Images(int step)
                 {
           try {
                 if(step==1)
                {

              releaseImages(100);
              releaseImages(-1);

             }

             loadGameImages(step);

            if(step==23)
            {
           // Loads only explosion frames 5 and 6 (70.png, 71.png). loadLevel12Images(23) loads all
           // seven.
           for(loopIndex=6;loopIndex>=5;loopIndex--)
            {
        explosionImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+65)+".png");
            }
        for(loopIndex=6;loopIndex>=0;loopIndex--)
            {
        // Loads 200.png..206.png.
        digitImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+200)+".png");
            }
               backImage2=Image.createImage("/pics/yy.png");
             }


             else if(step==28)
            {

                 for(loopIndex=24;loopIndex>=3;loopIndex--)
                {
           // Skipped indices are 9, 12, 14, 17 and 19..21. && binds tighter than ||, so the last
           // test is the range 19..21. Index i maps to /pics/(i+500).png, e.g. 24 to 524.png.
           if(loopIndex==9 || loopIndex==12 || loopIndex==14 || loopIndex==17 || loopIndex>=19 && loopIndex<=21);
             else
              {
           buildingImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+500)+".png");
               }
                }
            }
            else if(step==32)
            {
                for(loopIndex=16;loopIndex>=0;loopIndex--)
            {
              // Slots 6, 7, 9 and 10 (37, 38, 40, 41.png) are skipped.
              if(loopIndex==6 || loopIndex==7 || loopIndex==9 || loopIndex==10);
              else
              {
              enemyImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+31)+".png");
              }
            }
            }

                 }

       catch(IOException ioException)
           {
           ioException.printStackTrace();
               }
                 }


       public void loadLevel56Images(final int step)
       {
       try {
                    if(step==1)
                   {
                  releaseImages(100);
                  releaseImages(-1);
                   }

                   loadGameImages(step);

            if(step==23)
             {

            backImage2=Image.createImage("/pics/yy.png");

                // Index i maps to (i+500).png, so slots 7, 10, 11 and 22..24 load 507, 510, 511
                // and 522..524.png.
                for(loopIndex=24;loopIndex>=7;loopIndex--)
                 {
              // only these building frames are needed here
              if(loopIndex==7 || loopIndex==10 || loopIndex==11 || loopIndex>=22 && loopIndex<=24)
                 {
              buildingImages[loopIndex]= Image.createImage("/pics/"+(loopIndex+500)+".png");
                 }
               }

              // Slots 3 and 4 break the +500 rule and take 520.png and 521.png here.
              // loadLevel34Images(28) puts 503.png and 504.png into the same slots, so whichever
              // runs later wins.
              buildingImages[3]=Image.createImage("/pics/"+520+".png");

             buildingImages[4]=Image.createImage("/pics/"+521+".png");

             }



             else if(step==28)
             {
              for(loopIndex=16;loopIndex>=0;loopIndex--)
                {
                  if(loopIndex==6 || loopIndex==7 || loopIndex==9 || loopIndex==10);
                  else
                    {
               enemyImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+31)+".png");
                    }
                }

                   for(loopIndex=3;loopIndex>=0;loopIndex--)
                        {
                  // Loads 300.png..303.png.
                  characterImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+300)+".png");
                        }
             }





            else if(step==32)
              {
               for(loopIndex=7;loopIndex>=0;loopIndex--)
                 {
               // Slots 2 and 3 (152, 153.png) are skipped, and the rest map to (i+150).png.
               // Without braces, the else governs only the single statement after it.
               if(loopIndex==2 || loopIndex==3);
			   else
			   bombImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+150)+".png");
                 }

               for(loopIndex=8;loopIndex>=0;loopIndex--)
                 {
               // Slots 5 and 6 are skipped because loadGameImages(5) loads 60.png and 61.png into
               // them.
               if(loopIndex==5 || loopIndex==6);
              else
               buttonImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+55)+".png");

                 }
			    }

                 }

       catch(IOException ioException)
           {
           ioException.printStackTrace();
               }
                   }


      public void loadLevel78Images(int step)
      {
           try {
                 if(step==1)
                 {
                 releaseImages(100);
                 releaseImages(-1);
                 }


                   loadGameImages(step);


                 if(step==23)
                 {

        stageImage=Image.createImage("/pics/aa.png");

        // Loads 80.png..82.png.
        for(loopIndex=2;loopIndex>=0;loopIndex--)
           {
             spriteImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+80)+".png");
           }



            }


             else if(step==28)
            {
             for(loopIndex=16;loopIndex>=0;loopIndex--)
              {
            // Skips slots 4, 7, 9, 10, 14 and 15.
            if(loopIndex==4 || loopIndex==14 || loopIndex==15 || loopIndex==7 || loopIndex==9 || loopIndex==10);
              else
            enemyImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+31)+".png");
              }
            }

             else if(step==32)
            {
            // One loop fills both arrays: cloudImages from 400..404.png and extraImages from
            // 120..124.png.
            for(loopIndex=4;loopIndex>=0;loopIndex--)
            {
            cloudImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+400)+".png");

            extraImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+120)+".png");
            }
            }

             }

       catch(IOException ioException)
           {
           ioException.printStackTrace();
               }
                         }
               
    int keyLeft = 21;
    int keyRight = 22;
    private short[] entrySizes;
    protected int screenState = 0;
    Image splashImage;
    Image bgImage;
    Image frameImage;
    Image aaImage;
    Image backImage2;

    String[] mapNames = {"\u96ea\u539f",
            "\u51bb\u539f\u57fa\u5730", "\u5bc6\u6797",
            "\u5bc6\u6797\u57fa\u5730", "\u5730\u4e2d\u6d77", "\u5916\u6d77",
            "\u8fd1\u5730\u8f68\u9053", "\u592a\u7a7a"};

    int anyKeyEdge = 0;
    int leftHeld = 0;
    int rightHeld = 0;
    int upHeld = 0;
    int downHeld = 0;
    int fireHeld = 0;
    int key1Held = 0;
    int key3Held = 0;
    int key7Held = 0;
    int key9Held = 0;
    int upEdge = 0;
    int downEdge = 0;
    int leftEdge = 0;
    int rightEdge = 0;
    int leftSoftEdge = 0;
    int fireEdge = 0;
    int rightSoftEdge = 0;
    int key1Edge = 0;
    int key3Edge = 0;
    int key7Edge = 0;
    int key9Edge = 0;

    String[] saveNames = new String[5];
    int[] saveScores = new int[5];
    int endStage = 1;
    int frameCounter = 0;

    int countdown = 0;

    protected boolean ready = false;
    boolean busy = false;
    boolean running = true;
    int framesPerShot = 10;

    /**
     * Draws one frame. Sprites use anchor TOP | LEFT, so every x, y is an image's top-left
     * corner. Screen sizes are fixed at 176x220, and many offsets below are absolute pixels tied
     * to that size.
     */
    public void paint(Graphics g) {
        g.setFont(this.font);
        if (this.transitionPhase != 3) {
            g.setClip(0, 0, this.screenWidth, this.screenHeight);
            g.setColor(16777215);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        }
        if ((this.transitionPhase != 2) && (this.transitionPhase != 3)) {
            if (this.state == -3) {
                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                g.drawImage(this.titleImage,
                        (this.screenWidth - 128) / 2,
                        (this.screenHeight - 128) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (this.state == -2) {
                g.drawImage(this.publisherLogoImage,
                        (this.screenWidth - 128) / 2,
                        (this.screenHeight - 128) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (this.state == -1) {
                g.setColor(0);
                g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                g.drawImage(this.loadingImage, 39, 54, Graphics.TOP | Graphics.LEFT);
            } else if (this.state == 0) {
                g.setColor(0);
                g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                String text = "载入中.....";
                int textX = (this.screenWidth - this.font.stringWidth(text)) / 2;
                int textY = (this.screenHeight - 15) / 2;
                drawOutlinedText(g, text, textX, textY, 38655, 15198183);

                Rect bar = new Rect(textX - 2, textY + 20, 52, 7);
                g.setColor(0);
                g.fillRoundRect(bar.x, bar.y, bar.width, bar.height, 3, 3);
                g.setColor(15327986);
                g.fillRoundRect(bar.x + 1, bar.y + 1, bar.width - 2, bar.height - 2, 2, 2);
                g.setColor(8981214);
                // The fill width is countdown pixels, so the inner 48-pixel track suits countdown
                // values of 0..48. A second, shorter stroke lags 3 pixels behind.
                g.fillRoundRect(bar.x + 2, bar.y + 2, this.countdown, 3, 2, 2);
                g.setColor(3770335);
                g.fillRoundRect(bar.x + 2, bar.y + 2, Math.max(this.countdown - 3, 0), 3, 2, 2);
            } else if (this.state == 3) {
                int x = 42;
                int y = 121;
                if (this.selectedOption == 1) {
                    // For countdown 0..6 this gives offsets 0,1,2,3,2,1,0, a small bounce that
                    // nudges the selected item.
                    x -= this.countdown < 4 ? this.countdown : 6 - this.countdown;
                } else if (this.selectedOption == 2) {
                    y += this.countdown < 4 ? this.countdown : 6 - this.countdown;
                }
                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                g.drawImage(this.logo2Image, 23, this.groundLevel, Graphics.TOP | Graphics.LEFT);

                g.drawImage(this.logo2Image, 23, this.horizonY, Graphics.TOP | Graphics.LEFT);

                g.drawImage(this.logoImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                drawTopBar(g, 56, 166, x, y);
            } else if (this.state == 8) {
                drawBackground(g);
                drawTopBar(g, 56, 37, 42, 121);
                drawBottomButtons(g);
                drawTextLines(g, 35, 69);
                if (this.scrollLine > 0) {
                    g.setClip(21, 70, 11, 11);
                    // The scroll arrows blink on frames 0-1 and 4-5 of every 16. The up arrow
                    // shows only past the first line, and the down arrow only while lines beyond
                    // the current page remain.
                    if ((this.frameCounter % 16 == 0) || (this.frameCounter % 16 == 1)) {
                        g.drawImage(this.actorImages[3], -1, 70, Graphics.TOP | Graphics.LEFT);
                    }
                }
                if ((this.scrollLine + 1) * this.enemiesPerWave < this.fadeLevel) {
                    g.setClip(147, 147, 11, 11);
                    if ((this.frameCounter % 16 == 4) || (this.frameCounter % 16 == 5)) {
                        g.drawImage(this.actorImages[3], 114, 147, Graphics.TOP | Graphics.LEFT);
                    }
                }
            } else if (this.state == 6) {
                drawBackground(g);
                drawTopBar(g, 56, 37, 42, 121);
                drawBottomButtons(g);

                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                g.drawImage(this.actorImages[6], 57, 110, Graphics.TOP | Graphics.LEFT);
                g.drawImage(this.actorImages[5], 63, 100, Graphics.TOP | Graphics.LEFT);

                g.setClip(84, 88, 11, 11);
                g.drawImage(this.actorImages[3], 73, 88, Graphics.TOP | Graphics.LEFT);
                g.setClip(84, 139, 11, 11);
                g.drawImage(this.actorImages[3], 84, 139, Graphics.TOP | Graphics.LEFT);

                if ((this.cursor < 2) && (this.frameCounter % 16 >= 0) && (this.frameCounter % 16 <= 3)) {
                    g.setClip(84, 139, 11, 11);
                    g.drawImage(this.actorImages[3], 51, 139, Graphics.TOP | Graphics.LEFT);
                }
                if ((this.cursor > 0) && (this.frameCounter % 16 >= 0) && (this.frameCounter % 16 <= 3)) {
                    g.setClip(84, 88, 11, 11);
                    g.drawImage(this.actorImages[3], 62, 88, Graphics.TOP | Graphics.LEFT);
                }
                g.setClip(70, 108, 37, 13);
                // actorImages[7] is a vertical strip of 13-pixel rows, and cursor picks the
                // row shown through the clip.
                g.drawImage(this.actorImages[7], 70, 108 - this.cursor * 13, Graphics.TOP | Graphics.LEFT);

                drawBottomButtons(g);
            } else if (this.state == 7) {
                drawBackground(g);
                drawTopBar(g, 56, 37, 42, 121);
                drawBottomButtons(g);

                for (int row = 0; row < 2; row++) {
                    for (int col = 0; col < 4; col++) {
                        g.setClip(0, 0, this.screenWidth, this.screenHeight);
                        g.drawImage(this.actorImages[10], 37 + 28 * col, 85 + 28 * row, Graphics.TOP | Graphics.LEFT);
                        g.setClip(43 + 28 * col, 89 + 28 * row, 9, 12);
                        // Cell index row * 4 + col selects the 9-pixel-wide icon from
                        // actorImages[11].
                        g.drawImage(this.actorImages[11], 43 + 28 * col - (row * 4 + col) * 9, 89 + 28 * row, Graphics.TOP | Graphics.LEFT);
                    }
                }

                if ((this.frameCounter % 8 == 0) || (this.frameCounter % 8 == 1)) {
                    g.setClip(0, 0, this.screenWidth, this.screenHeight);
                    // cursor 1..8 maps to the grid: column (cursor - 1) % 4, and row
                    // 0 for 1..4, else row 1.
                    g.drawImage(this.actorImages[8], 37 + 28 * ((this.cursor - 1) % 4), (85 + 28 * (this.cursor <= 4 ? 0 : 1)), Graphics.TOP | Graphics.LEFT);
                }
            } else if (this.state == 10) {
                drawBackground(g);
                drawTopBar(g, 56, 37, 42, 121);
                drawBottomButtons(g);

                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                g.drawImage(this.actorImages[6], 57, 110, Graphics.TOP | Graphics.LEFT);
                if (this.cursor == 1) {
                    g.setClip(74, 100, 16, 29);
                    g.drawImage(this.actorImages[2], 74, 100, Graphics.TOP | Graphics.LEFT);
                    g.setClip(89, 100, 15, 29);
                    g.drawImage(this.actorImages[2], 73, 100, Graphics.TOP | Graphics.LEFT);
                    if ((this.frameCounter % 16 >= 0) && (this.frameCounter % 16 <= 3)) {
                        g.setClip(84, 88, 11, 11);
                        g.drawImage(this.actorImages[3], 62, 88, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setClip(84, 88, 11, 11);
                        g.drawImage(this.actorImages[3], 73, 88, Graphics.TOP | Graphics.LEFT);
                    }
                    g.setClip(84, 139, 11, 11);
                    g.drawImage(this.actorImages[3], 84, 139, Graphics.TOP | Graphics.LEFT);
                    g.setClip(83, 108, 13, 13);
                    g.drawImage(this.actorImages[9], 70, 108, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.setClip(72, 100, 16, 29);
                    g.drawImage(this.actorImages[2], 72, 100, Graphics.TOP | Graphics.LEFT);
                    g.setClip(91, 100, 15, 29);
                    g.drawImage(this.actorImages[2], 75, 100, Graphics.TOP | Graphics.LEFT);
                    g.setClip(84, 88, 11, 11);
                    g.drawImage(this.actorImages[3], 73, 88, Graphics.TOP | Graphics.LEFT);

                    if ((this.frameCounter % 16 >= 0) && (this.frameCounter % 16 <= 3)) {
                        g.setClip(84, 139, 11, 11);
                        g.drawImage(this.actorImages[3], 51, 139, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setClip(84, 139, 11, 11);
                        g.drawImage(this.actorImages[3], 84, 139, Graphics.TOP | Graphics.LEFT);
                    }
                    g.setClip(83, 108, 13, 13);
                    g.drawImage(this.actorImages[9], 83, 108, Graphics.TOP | Graphics.LEFT);
                }
            } else if (this.state == 11) {
                drawBackground(g);
                drawTopBar(g, 56, 37, 42, 121);
                drawBottomButtons(g);

                g.setColor(16711680);

                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                int x = 37;
                int valueX = 110;
                int y = 71;
                int rowHeight = this.lineHeight + 5;
                // saveNames is indexed by saveScores.length, so both arrays must keep the same
                // length.
                for (int i = 0; i < this.saveNames.length; i++) {
                    g.drawString(this.saveNames[i], x, y + i * rowHeight, Graphics.TOP | Graphics.LEFT);
                    g.drawString("" + this.saveScores[i], valueX, y + i * rowHeight, Graphics.TOP | Graphics.LEFT);
                }
            } else if (this.state == 1) {
                cullSprites();
                // shieldActive is cleared here, so it only survives while shieldHp stays positive.
                if (this.shieldHp <= 0) {
                    this.shieldActive = false;
                }
                fillThemeBackground(g);
                paintSprites(g);

                if (this.active) {
                    if (!this.paused) {
                        // While active, the player rises 4 pixels a frame from below the screen
                        // until its top is within height + 10 of the bottom edge.
                        if (this.player.y >= this.screenHeight - this.player.height - 10) {
                            this.player.y -= 4;
                        }
                        // Entry lasts 5 * framesPerShot frames (50 at the default 10). The timer
                        // does not advance while paused is set.
                        if (this.scrollTimer >= 5 * this.framesPerShot) {
                            this.active = false;
                        }
                        this.scrollTimer += 1;
                    }
                } else if (this.player.hp <= 0) {
                    // The first frame with hp <= 0 arms the death sequence once: kind 5 marks
                    // it started and countdown 20 drives the game-over banner.
                    if (this.player.kind == 0) {
                        this.player.kind = 5;
                        this.countdown = 20;
                        this.animFrame = 0;
                    }
                    // The death sprite shows for animFrame 0..9. The player itself is still drawn
                    // only up to animFrame 3.
                    if (this.animFrame <= 9) {
                        paintSprite(g, this.player);
                    } else if (this.player.lives > 0) {
                        // respawn: spend a life and drop a pickup where the player died
                        this.player.kind = 0;
                        this.player.hp = 15;
                        this.shieldHp = 0;
                        this.active = true;
                        this.scrollTimer = 0;
                        this.player.lives -= 1;
                        this.player.bombs = 3;
                        this.player.weaponLevel = 0;
                        this.player.podLevel = 0;

                        // nextInt() % 4 lies in -3..3, so abs gives 0..3.
                        this.column = Math.abs(this.random.nextInt() % 4);
                        // The pickup is placed at the player's centre, which is computed from
                        // x and y. This must happen before those are reset to the spawn
                        // point two lines below.
                        this.bullets.addElement(new ValueHolder(
                                96,
                                this.player.x + this.player.width / 2,
                                this.player.y + this.player.height / 2,
                                0, 0, 0, 0, 1, this.column % 4, 0, 0, 0, 15,
                                15, 0, 0, 0));
                        this.player.x = (this.screenWidth / 2 - 15);
                        this.player.y = (this.screenHeight);
                    } else {
                        this.countdown -= 1;
                        if (this.countdown <= 0) {
                            this.runEnded = true;
                        }
                    }
                }
                if ((this.player.hp > 0) || ((this.player.hp <= 0) && (this.animFrame <= 3))) {
                    paintPlayer(g);
                }

                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                // For the first 2 * framesPerShot engine frames the playfield is covered by a
                // black card with the mission number and map name. level must be 1..8 to
                // index mapNames.
                if (this.engine.idleCounter <= 2 * this.framesPerShot) {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                    drawOutlinedText(g,
                            "任务 " + this.level, 999,
                            this.screenHeight / 2 - 15, 10180, 10288119);
                    drawOutlinedText(g,
                            this.mapNames[(this.level - 1)], 999,
                            this.screenHeight / 2 + 6, 10180, 10288119);
                } else {
                    g.drawImage(this.bloodImage, 4, 4, Graphics.TOP | Graphics.LEFT);
                    g.setColor(115, 217, 59);
                    // The health bar is 2 pixels per point of hp. A respawn sets 15, which
                    // gives 30 pixels.
                    g.fillRect(5, 6, this.player.hp * 2, 1);
                    g.setColor(87, 190, 31);
                    g.fillRect(5, 7, this.player.hp * 2, 1);
                    g.setColor(64, 154, 14);
                    g.fillRect(5, 8, this.player.hp * 2, 1);

                    g.drawImage(this.bombImage, 4, 206, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(this.backImage, 21, 206, Graphics.TOP | Graphics.LEFT);

                    // digits come from a strip of 5-pixel-wide glyphs, clipped to one glyph each
                    g.setClip(45, 4, 5, 7);
                    // A clip-sized window shows one glyph: shifting the strip left by digit * 5
                    // puts glyph d under the clip. The lives and bombs counters
                    // each have one glyph, so values above 9 fall past the strip.
                    g.drawImage(this.digitsImage, 45 - this.player.lives * 5, 4, Graphics.TOP | Graphics.LEFT);

                    g.setClip(13, 208, 5, 7);
                    g.drawImage(this.digitsImage, 13 - this.player.bombs * 5, 208, Graphics.TOP | Graphics.LEFT);

                    g.setClip(143, 4, 5, 7);
                    // The score is shown as six digits, one clip per digit. For score 12345 the
                    // glyphs are 0,1,2,3,4,5. At 1,000,000 or more, the leading value exceeds 9.
                    g.drawImage(this.digitsImage,
                            143 - this.score / 100000 * 5, 4, Graphics.TOP | Graphics.LEFT);
                    g.setClip(148, 4, 5, 7);
                    g.drawImage(this.digitsImage,
                            148 - this.score % 100000 / 10000 * 5, 4, Graphics.TOP | Graphics.LEFT);
                    g.setClip(153, 4, 5, 7);
                    g.drawImage(this.digitsImage,
                            153 - this.score % 100000 % 10000 / 1000 * 5, 4,
                            Graphics.TOP | Graphics.LEFT);
                    g.setClip(158, 4, 5, 7);
                    g.drawImage(this.digitsImage,
                            158 - this.score % 100000 % 10000 % 1000 / 100 * 5,
                            4, Graphics.TOP | Graphics.LEFT);
                    g.setClip(163, 4, 5, 7);
                    g.drawImage(this.digitsImage,
                            163 - this.score % 100000 % 10000 % 1000 % 100 / 10 * 5,
                            4, Graphics.TOP | Graphics.LEFT);
                    g.setClip(168, 4, 5, 7);
                    g.drawImage(this.digitsImage,
                            168 - this.score % 100000 % 10000 % 1000 % 100 % 10 * 5,
                            4, Graphics.TOP | Graphics.LEFT);

                    g.setClip(30, 208, 5, 7);
                    // money is shown as four digits. For 1234 the glyphs are 1,2,3,4.
                    g.drawImage(this.digitsImage, 30 - this.money / 1000 * 5, 208, Graphics.TOP | Graphics.LEFT);

                    g.setClip(35, 208, 5, 7);
                    g.drawImage(this.digitsImage, 35 - this.money % 1000 / 100 * 5, 208, Graphics.TOP | Graphics.LEFT);

                    g.setClip(40, 208, 5, 7);
                    g.drawImage(this.digitsImage, 40 - this.money % 1000 % 100 / 10 * 5, 208, Graphics.TOP | Graphics.LEFT);

                    g.setClip(45, 208, 5, 7);
                    g.drawImage(this.digitsImage, 45 - this.money % 1000 % 100 % 10 * 5, 208, Graphics.TOP | Graphics.LEFT);

                    if (this.bombActive) {
                        paintBomb(g, this.bombY);
                        if (!this.paused) {
                            this.bombY -= 20;
                        }
                        // The bomb moves up 20 pixels a frame unless paused, and it is
                        // dismissed once bombTimer passes 16.
                        if (this.bombTimer > 16) {
                            this.bombActive = false;
                            this.bombTimer = 0;
                        }
                    }
                    if (((this.player.lives <= 0) && (this.player.hp <= 0)) || (this.busy)) {
                        // The game-over panel slides down while countdown runs 19..13 (y = 0, 16,
                        // ..., 96). It shows at 96 for 12, at 88 for 11 and 10, and then settles
                        // at screenHeight / 2 - 12 (98).
                        if (this.countdown <= 19) {
                            int y = 0;
                            if (this.countdown >= 13) {
                                y = (19 - this.countdown) * 16;
                            } else if (this.countdown == 12) {
                                y = 96;
                            } else if (this.countdown >= 10) {
                                y = 88;
                            } else {
                                y = this.screenHeight / 2 - 12;
                            }

                            g.setClip(this.screenWidth / 2 - 40, y, 80, 25);
                            // busy selects frameImage for the panel. Otherwise the out-of-lives
                            // panel uses bgImage.
                            if (this.busy) {
                                g.drawImage(this.frameImage, this.screenWidth / 2 - 21, y, Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(this.bgImage, this.screenWidth / 2 - 21, y, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                }
            } else if (this.state == 100) {
                drawHud(g);
            }
        }
        // paintTransition is drawn on top of whatever was painted above for any nonzero
        // transitionPhase. Phases 2 and 3 skip the state painting, and phase 3 also skips the
        // white clear.
        if (this.transitionPhase != 0) {
            paintTransition(g);
        }
        if (this.paused) {
            g.setClip(0, 0, this.screenWidth, this.screenHeight);
            // A 6 x 7 grid of 32-pixel tiles covers 192 x 224, which is at least the full 176 x
            // 220 screen.
            for (int tileX = 0; tileX < 6; tileX++) {
                for (int tileY = 0; tileY < 7; tileY++) {
                    g.drawImage(this.pauseImage, tileX * 32, tileY * 32, Graphics.TOP | Graphics.LEFT);
                }
            }
            g.setColor(2901094);
            g.fillRect(15, 63, 145, 77);
            g.setColor(16579836);
            g.fillRect(17, 65, 141, 73);
            g.setColor(2901094);
            g.fillRect(18, 66, 139, 18);
            g.setColor(5204366);
            g.fillRect(18, 83, 139, 54);
            drawOutlinedText(g, "游戏暂停中", 999, 88, 2901094, 16579836);
            drawOutlinedText(g, "按右功能键继续", 999, 109, 2901094, 16579836);
        }

        // The bottom 12-pixel strip is blacked out on every screen except title, splash and
        // gameplay.
        if ((this.state != -3) && (this.state != -2) && (this.state != 1)) {
            g.setClip(0, 0, this.screenWidth, this.screenHeight);
            g.setColor(0);
            g.fillRect(0, 208, this.screenWidth, 12);
        }

    }

    /**
     * Two flag sets are kept. Edge flags (leftEdge, fireEdge, key1Edge, ...) are set here
     * and cleared only by resetKeys. Held flags (leftHeld, fireHeld, key1Held, ...) are cleared
     * by keyReleased.
     */
    public void keyPressed(int keyCode) {
        this.anyKeyEdge = 1;
        // Soft keys -6, -7 and centre -5 are matched on raw codes before getGameAction, so they
        // never reach the game-action switch.
        if (keyCode == -6) {
            this.leftSoftEdge = 1;
        } else if (keyCode == -5) {
            this.fireEdge = 1;
            this.fireHeld = 1;
        } else if (keyCode == -7) {
            this.rightSoftEdge = 1;
        } else {
            switch (gameAction(keyCode)) {
                case UP:
                    this.upHeld = 1;
                    this.upEdge = 1;
                    break;
                case LEFT:
                    this.leftHeld = 1;
                    this.leftEdge = 1;
                    break;
                case RIGHT:
                    this.rightHeld = 1;
                    this.rightEdge = 1;
                    break;
                case DOWN:
                    this.downHeld = 1;
                    this.downEdge = 1;
                    break;
                case FIRE:
                    this.fireHeld = 1;
                    this.fireEdge = 1;
            }
            if (keyCode > 0) {
                switch (keyCode) {
                    case KEY_NUM1:
                        this.key1Edge = 1;
                        this.key1Held = 1;
                        break;
                    case KEY_NUM3:
                        this.key3Edge = 1;
                        this.key3Held = 1;
                        break;
                    case KEY_NUM7:
                        this.key7Edge = 1;
                        this.key7Held = 1;
                        break;
                    case KEY_NUM9:
                        this.key9Edge = 1;
                        this.key9Held = 1;
                }
            }
        }
    }

    @Override
    public void keyReleased(int keyCode) {
        // Soft keys have no held state, so only centre -5 needs a release.
        if (keyCode == -5) {
            this.fireHeld = 0;
        } else {
            switch (gameAction(keyCode)) {
                case UP:
                    this.upHeld = 0;
                    break;
                case LEFT:
                    this.leftHeld = 0;
                    break;
                case RIGHT:
                    this.rightHeld = 0;
                    break;
                case DOWN:
                    this.downHeld = 0;
                    break;
                case FIRE:
                    this.fireHeld = 0;
            }
        }
        if (keyCode > 0) {
            switch (keyCode) {
                case KEY_NUM1:
                    this.key1Held = 0;
                    break;
                case KEY_NUM3:
                    this.key3Held = 0;
                    break;
                case KEY_NUM7:
                    this.key7Held = 0;
                    break;
                case KEY_NUM9:
                    this.key9Held = 0;
            }
        }
    }

    /**
     * The game action of a key. Digits 2, 4, 5, 6 and 8 stand for UP, LEFT, FIRE, RIGHT and DOWN,
     * as the help text tells the player, also where the device maps them to no game action.
     */
    int gameAction(int keyCode) {
        int action = getGameAction(keyCode);
        if (action == 0) {
            switch (keyCode) {
                case KEY_NUM2:
                    return UP;
                case KEY_NUM4:
                    return LEFT;
                case KEY_NUM5:
                    return FIRE;
                case KEY_NUM6:
                    return RIGHT;
                case KEY_NUM8:
                    return DOWN;
            }
        }
        return action;
    }

    public void resetKeys() {
        this.anyKeyEdge = 0;
        this.upEdge = 0;
        this.downEdge = 0;
        this.leftEdge = 0;
        this.rightEdge = 0;
        this.leftSoftEdge = 0;
        this.fireEdge = 0;
        this.rightSoftEdge = 0;
        this.key1Edge = 0;
        this.key3Edge = 0;
        this.key7Edge = 0;
        this.key9Edge = 0;
    }

    @Override
    public void showNotify() {
        resetKeys();

        this.upHeld = 0;
        this.downHeld = 0;
        this.leftHeld = 0;
        this.rightHeld = 0;
        this.key1Held = 0;
        this.key3Held = 0;
        this.key7Held = 0;
        this.key9Held = 0;
        this.fireHeld = 0;
    }

    /**
     * Losing the screen, for example to a call, always pauses the game.
     */
    public void hideNotify() {
        pauseGame();
    }

    public void pauseGame() {
        // paused freezes the entry timer and the bomb, and brings up the pause overlay.
        this.paused = true;
        this.engine.controlMusic(2);
    }

    /**
     * Runs in the constructor before the player and the game thread exist. Loads the stored
     * ranking and the reached stage, which nothing else does.
     */
    void initVariables() {
        loadRecords();
    }

    /**
     * Each slot starts at 0 and "----". If the store is empty, those stay. If a read fails
     * partway, the slots read so far keep their loaded values and the rest keep the defaults.
     */
    void loadRecords() {
        for (int i = 0; i < this.saveScores.length; i++) {
            this.saveScores[i] = 0;
            this.saveNames[i] = "----";
        }
        try {
            RecordStore mydata = RecordStore.openRecordStore("hejinfbsave", true);

            RecordEnumeration re = mydata.enumerateRecords(null, null, true);
            // Only one record is read: the first one, which saveRecords overwrites in place.
            if (re.hasNextElement()) {
                int id = re.nextRecordId();
                ByteArrayInputStream rBuf = new ByteArrayInputStream(
                        mydata.getRecord(id));
                DataInputStream rStream = new DataInputStream(rBuf);
                // each entry is score then name; the last one is followed by the reached stage
                for (int ii = 0; ii < this.saveScores.length; ii++) {
                    this.saveScores[ii] = rStream.readInt();
                    this.saveNames[ii] = rStream.readUTF();
                    if (ii == this.saveScores.length - 1) {
                        this.endStage = rStream.readInt();
                    }
                }
            }
            re.destroy();
            mydata.closeRecordStore();
        } catch (Exception e) {
            System.out.println("error in loadData--" + e.toString());
        }
    }

    /**
     * Sorting first means the slots are stored highest score first.
     */
    void saveRecords() {
        sortScoresDescending();
        RecordStore mydata = null;
        try {
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            DataOutputStream dOut = new DataOutputStream(bOut);
            // This layout must match loadRecords exactly: five pairs of int score and UTF name,
            // then one int endStage after the last pair.
            for (int i = 0; i < this.saveScores.length; i++) {
                dOut.writeInt(this.saveScores[i]);
                dOut.writeUTF(this.saveNames[i]);
                if (i == this.saveScores.length - 1) {
                    dOut.writeInt(this.endStage);
                }
            }

            byte[] buf = bOut.toByteArray();
            mydata = RecordStore.openRecordStore("hejinfbsave", true);
            RecordEnumeration re = mydata.enumerateRecords(null, null, true);
            re.reset();
            // The first enumerated record is overwritten in place, so the store holds one record.
            // A new one is added only when the store is empty.
            if (re.hasNextElement()) {
                mydata.setRecord(re.nextRecordId(), buf, 0, buf.length);
            } else {
                mydata.addRecord(buf, 0, buf.length);
            }
            re.destroy();
        } catch (Exception e) {
            System.out.println("error in storeData--" + e.toString());
        } finally {
            if (mydata != null) {
                try {
                    mydata.closeRecordStore();
                } catch (Exception e) {
                }
            }
        }
    }


	private DataInputStream in;

	private String openedPack = "";

	private String[] ids;

	private int[] offsets;

	private short[] lens;

	private int bytesRead;

	int menuIndex = 0;

	void sortScoresDescending()
	{
		for (int i = 0; i < saveScores.length - 1; i++)
		{
			for (int j = 0; j < saveScores.length - 1 - i; j++)
			{
				if (saveScores[j] < saveScores[j + 1])
				{
					int tmpScore = saveScores[j];
					String tmpName = saveNames[j];
					saveScores[j] = saveScores[j + 1];
					saveNames[j] = saveNames[j + 1];
					saveScores[j + 1] = tmpScore;
					saveNames[j + 1] = tmpName;
				}
			}
		}
	}

	Image loadImage(String name, String binName)
	{
		openResource(binName + ".bin");
		byte[] data = readResource(name + ".png");
		return Image.createImage(data, 0, data.length);
	}

	public void openResource(String defs)
	{
		// Reopening the same file is skipped, which keeps the current stream position for forward
		// reads.
		if (openedPack.equals(defs)) { return; }
		try
		{
			// closes the previous one
			closeResource(true);
			// opens a new one.
			openedPack = defs;
			Image i = Image.createImage(1, 1);
			in = new DataInputStream(i.getClass().getResourceAsStream(openedPack));
			short idOffset = in.readShort();
			ids = new String[in.readShort()];
			offsets = new int[ids.length];
			lens = new short[ids.length];
			for (int n = 0; n < ids.length; n++)
			{
				ids[n] = in.readUTF();
				// Stored offsets are relative to the data area; adding idOffset makes them
				// absolute file positions.
				offsets[n] = (in.readInt() + idOffset);
				lens[n] = in.readShort();
			}
			// Assumes the table ends exactly at idOffset, so the stream now sits at the start of
			// the data area.
			bytesRead = idOffset;
		}
		catch (Exception e)
		{
		}
	} // openResource
	public byte[] readResource(String id)
	{
		boolean found = false;
		int index = -1;
		for (int n = 0; n < ids.length; n++)
		{
			if (id.equals(ids[n]))
			{
				found = true;
				index = n;
				break;
			}
		}
		if (!found)
		{
			 return null;
		}
		// The stream only reads forward, so an entry that lies before the current position forces
		// a reopen from the start of the file.
		if ((in == null) || ((bytesRead > offsets[index])))
		{
			// we need to reopen the file from beginning to skip
			closeResource(false);
			Image i = Image.createImage(1, 1);
			try
			{
				in = new DataInputStream(i.getClass().getResourceAsStream(openedPack));
				in.readFully(new byte[offsets[index]]);
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			if (bytesRead <= offsets[index])
			{
				try
				{
					in.readFully(new byte[offsets[index] - bytesRead]);
				}
				catch (Exception e)
				{
				}
			}
		}
		// A length is a short, so an entry is at most 32767 bytes.
		byte[] b = new byte[lens[index]];
		try
		{
			in.readFully(b);
		}
		catch (Exception e)
		{
		}
		bytesRead = (offsets[index] + lens[index]);
		return b;
	} // readResource
	public void closeResource(boolean completely)
	{
		if (openedPack != null)
		{
			if (completely)
			{ // closing completely
				openedPack = "";
				ids = null;
				offsets = null;
				lens = null;
			}
			try
			{
				in.close();
				in = null;
			}
			catch (Exception e)
			{
			}
			System.gc();
		}
	} // closeResource

	void drawTopBar(Graphics g, int flyoff, int topY, int flyoffLeft, int flyoffRight)
	{
		g.drawImage(logo3Image, flyoff, topY, (Graphics.TOP | Graphics.LEFT));
		g.setClip(flyoffLeft, topY, 14, 28);
		g.drawImage(actorImages[1], flyoffLeft, topY, (Graphics.TOP | Graphics.LEFT));
		g.setClip(flyoffRight, topY, 14, 28);
		// Shows columns 14 to 27 of the image, where the left copy shows columns 0 to 13.
		g.drawImage(actorImages[1], flyoffRight - 14, topY, (Graphics.TOP | Graphics.LEFT));
		g.setClip(flyoff + 8, topY + 8, 49, 13);
		// actorImages[13] holds 13-pixel rows; menuIndex 2 shifts it up 26 pixels so the clip
		// shows the third row.
		g.drawImage(actorImages[13], flyoff + 8, topY + 8 - (menuIndex * 13), Graphics.TOP | Graphics.LEFT);
	}

	void drawBackground(Graphics g)
	{
		g.setClip(0, 0, screenWidth, screenHeight);
		g.drawImage(actorImages[0], 0, 0, (Graphics.TOP | Graphics.LEFT));
	}

	void drawBottomButtons(Graphics g)
	{
		g.setClip(18, 181, 25, 13);
		if (state == 100)
		{
			// Drawing 50 pixels further left shows the image's columns 50 to 74 through the
			// 25-pixel clip.
			g.drawImage(actorImages[12], -32, 181, (Graphics.TOP | Graphics.LEFT));
		}
		else
		{
			g.drawImage(actorImages[12], 18, 181, (Graphics.TOP | Graphics.LEFT));
		}
		g.setClip(130, 181, 25, 13);
		g.drawImage(actorImages[12], 105, 181, (Graphics.TOP | Graphics.LEFT));
	}

	String getTimestamp()
	{
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		Date currentDate = new Date(System.currentTimeMillis());
		cal.setTime(currentDate);
		// MONTH is zero-based, hence +1; fields are not zero-padded, so 9:05:07 prints as 9:5:7.
		return "" + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + (cal.get(Calendar.DAY_OF_MONTH)) + " " + (cal.get(Calendar.HOUR_OF_DAY)) + ":" + (cal.get(Calendar.MINUTE)) + ":" + (cal.get(Calendar.SECOND));
	}

	public void fillThemeBackground(Graphics g)
	{
		g.setClip(0, 0, screenWidth, screenHeight);
		// Any other level keeps the previously set colour.
		switch (level)
		{
			case 1:
			case 2:
				g.setColor(15331057);
				break;
			case 3:
			case 4:
				g.setColor(7627801);
				break;
			case 5:
			case 6:
				g.setColor(1527462);
				break;
			case 7:
			case 8:
				g.setColor(0);
				break;
		}
		g.fillRect(0, 0, screenWidth, screenHeight);
	}

  int groundSpeed = 2;
  ValueHolder base = null;
  int scrollPosition = 0;
  Vector backLayer = new Vector(), effectList = new Vector(), effectSprites = new Vector();
  Image[] explosionImages, bombImages;
  Image dustImage, barImage, arrowImage, gemImage, coinAltImage, flashImage49, flashImage44;
  int animCounter = 0;
  int counterY = 0;
  protected boolean enteringHighScore = false;

  /**
   * Draws every list in a fixed order, so later lists cover earlier ones: backLayer, enemies,
   * bulletList, effectSprites, then effectList and bullets. It also changes game state: it applies
   * damage to the player, collects items and steps several animation counters, so all of these
   * happen once per call. Odd levels with scrollPosition <= groundSpeed, and even levels with
   * scrollPosition <= 2 * screenHeight and a base without hit points, return before effectList and
   * bullets are drawn or checked.
   */
  public void paintSprites(Graphics graphics)
  {
    ValueHolder o;
    Enumeration e;

    // Start from the full screen clip, whatever the previous call left set.
    graphics.setClip(0, 0, screenWidth, screenHeight);

    // Background layer; the image set depends on the level.
    e = backLayer.elements();
    while (e.hasMoreElements())
    {
      o = (ValueHolder) e.nextElement();
      // kind 1 to 5 use index 0 to 4, and 666 and 777 use index 5 and 6. Every other value reads
      // extraImages at kind - 6, so kind 6 is extraImages[0]. kind must be at least 1, or the
      // first branch indexes -1.
      if (o.kind <= 5)
      {
        if (level == 1 || level == 2)
        {
          graphics.drawImage(backgroundImages[o.kind - 1], o.x, o.y,
              Graphics.TOP | Graphics.LEFT);
        }
        else
        {
          graphics.drawImage(buildingImages[o.kind - 1], o.x, o.y,
              Graphics.TOP | Graphics.LEFT);
        }
      }
      else if (o.kind == 666)
      {
        if (level == 1 || level == 2)
        {
          graphics.drawImage(backgroundImages[5], o.x, o.y,
              Graphics.TOP | Graphics.LEFT);
        }
        else
        {
          graphics.drawImage(buildingImages[5], o.x, o.y,
              Graphics.TOP | Graphics.LEFT);
        }
      }
      else if (o.kind == 777)
      {
        if (level == 1 || level == 2)
        {
          graphics.drawImage(backgroundImages[6], o.x, o.y,
              Graphics.TOP | Graphics.LEFT);
        }
        else
        {
          graphics.drawImage(buildingImages[6], o.x, o.y,
              Graphics.TOP | Graphics.LEFT);
        }
      }
      else
      {
        graphics.drawImage(extraImages[o.kind - 6], o.x, o.y,
            Graphics.TOP | Graphics.LEFT);
      }
    }
    e = enemies.elements();
    while (e.hasMoreElements())
    {
      o = (ValueHolder) e.nextElement();
      switch (o.kind)
      {
        case 31:
          // && binds tighter than ||, so this reads as hp > 0 or golf <= 6. A sprite with no
          // hit points is still drawn here up to golf 6, and paintSprite below draws it as well.
          if (o.hp > 0 || o.hp <= 0 && o.golf <= 6)
          {
            // Alternates between the two frames every two values of frameCounter.
            if (frameCounter % 4 == 0 || frameCounter % 4 == 1)
            {
              graphics.drawImage(bombImages[0], o.x - 4, o.y - 3,
                  Graphics.TOP | Graphics.LEFT);
            }
            else if (frameCounter % 4 == 2 || frameCounter % 4 == 3)
            {
              graphics.drawImage(bombImages[1], o.x - 3, o.y - 2,
                  Graphics.TOP | Graphics.LEFT);
            }
            graphics.drawImage(buttonImages[8], o.x, o.y,
                Graphics.TOP | Graphics.LEFT);
            // The clip plus a shifted origin picks frame hotel from a strip of 14-pixel frames.
            // hotel 2 puts the image at x + 2 - 28, so strip columns 28 to 41 show.
            graphics.setClip(o.x + 2, o.y + 50, 14, 15);
            graphics.drawImage(buttonImages[4], o.x + 2 - (o.hotel * 14),
                o.y + 50, Graphics.TOP | Graphics.LEFT);
            graphics.setClip(o.x + 2, o.y + 6, 14, 15);
            graphics.drawImage(buttonImages[4], o.x + 2 - (o.hotel * 14),
                o.y + 7, Graphics.TOP | Graphics.LEFT);
            // Every narrowed clip is widened back before the next draw; a draw left under the
            // small clip would be cut off.
            graphics.setClip(0, 0, screenWidth, screenHeight);
          }
          break;

        case 33:
          if (o.hp > 0 || o.hp <= 0 && o.golf <= 6)
          {
            if (frameCounter % 4 == 0 || frameCounter % 4 == 1)
            {
              graphics.drawImage(bombImages[4], o.x - 6, o.y - 13,
                  Graphics.TOP | Graphics.LEFT);
            }
            else if (frameCounter % 4 == 2 || frameCounter % 4 == 3)
            {
              graphics.drawImage(bombImages[5], o.x - 5, o.y - 5,
                  Graphics.TOP | Graphics.LEFT);
            }
            graphics.drawImage(buttonImages[0], o.x, o.y,
                Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(buttonImages[1], o.x, o.y + 23,
                Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(buttonImages[2], o.x, o.y + 23
                + 24, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(buttonImages[7], o.x - 2, o.y + 19,
                Graphics.TOP | Graphics.LEFT);
          }
          break;

        case 34:
        case 35:
        case 36:
          if (o.hp <= 0)
          {
            break;
          }
          // The explosion image set depends on the level.
          if (level == 1 || level == 2)
          {
            // counterY is a field and is overwritten on every drawn 34 to 36 sprite. It is the
            // base index into explosionImages, with the frame strip at counterY + 1.
            counterY = 2;
          }
          else
          {
            counterY = 5;
          }
          graphics.setClip(o.x, o.y, 20, 20);
          // kind 34, 35 and 36 show the first, second and third 20-pixel column of the same
          // image.
          if (o.kind == 34)
          {
            graphics.drawImage(explosionImages[counterY], o.x,
                o.y, Graphics.TOP | Graphics.LEFT);
          }
          else if (o.kind == 35)
          {
            graphics.drawImage(explosionImages[counterY], o.x - 20,
                o.y, Graphics.TOP | Graphics.LEFT);
          }
          else
          {
            graphics.drawImage(explosionImages[counterY], o.x - 40,
                o.y, Graphics.TOP | Graphics.LEFT);
          }
          graphics.setClip(o.x + 3, o.y, 13, 14);
          graphics.drawImage(explosionImages[counterY + 1], o.x + 3 -
              (o.hotel * 13), o.y, Graphics.TOP | Graphics.LEFT);
          graphics.setClip(0, 0, screenWidth, screenHeight);
          break;

        case 37:
          if (o.hp <= 0)
          {
            break;
          }
          graphics.setClip(o.x, o.y, 20, 20);
          graphics.drawImage(explosionImages[5], o.x - 20, o.y,
              Graphics.TOP | Graphics.LEFT);
          graphics.setClip(o.x + 3, o.y, 13, 14);
          graphics.drawImage(explosionImages[6], o.x + 3 - (o.hotel * 13),
              o.y, Graphics.TOP | Graphics.LEFT);
          graphics.setClip(0, 0, screenWidth, screenHeight);
          break;

        case 38:
          if (o.hp > 0)
          {
            if (level == 1 || level == 2)
            {
              graphics.drawImage(explosionImages[0], o.x, o.y,
                  Graphics.TOP | Graphics.LEFT);
              graphics.drawImage(explosionImages[1], o.x + 2, o.y + 2,
                  Graphics.TOP | Graphics.LEFT);
            }
            else
            {
              graphics.drawImage(buildingImages[22], o.x, o.y,
                  Graphics.TOP | Graphics.LEFT);
              graphics.drawImage(buildingImages[23], o.x + 2, o.y + 2,
                  Graphics.TOP | Graphics.LEFT);
            }
          }
          break;

        case 39:
          if (o.hp > 0)
          {
            if (level == 1 || level == 2)
            {
              graphics.drawImage(explosionImages[0], o.x, o.y,
                  Graphics.TOP | Graphics.LEFT);
              graphics.drawImage(explosionImages[4], o.x + 1, o.y - 2,
                  Graphics.TOP | Graphics.LEFT);
            }
            else
            {
              graphics.drawImage(buildingImages[22], o.x, o.y,
                  Graphics.TOP | Graphics.LEFT);
              graphics.drawImage(buildingImages[24], o.x + 1, o.y - 2,
                  Graphics.TOP | Graphics.LEFT);
            }
          }
          break;
      }

      // Sprites without hit points left are drawn by the generic routine.
      if (o.hp <= 0)
      {
        paintSprite(graphics, o);
        graphics.setClip(0, 0, screenWidth, screenHeight);
      }
    }
    e = bulletList.elements();
    while (e.hasMoreElements())
    {
      o = (ValueHolder) e.nextElement();
      // Levels 1 and 2 read backgroundImages at kind - 9, so kind 9 is index 0. Other levels
      // read buildingImages at kind - 10, except kind 16, which uses kind - 9, index 7.
      if (level == 1 || level == 2)
      {
        graphics.drawImage(backgroundImages[o.kind - 9], o.x, o.y,
            Graphics.TOP | Graphics.LEFT);
      }
      else
      {
        if (o.kind == 16)
        {
          graphics.drawImage(buildingImages[o.kind - 9], o.x, o.y,
              Graphics.TOP | Graphics.LEFT);
        }
        else
        {
          graphics.drawImage(buildingImages[o.kind - 10], o.x,
              o.y, Graphics.TOP | Graphics.LEFT);
        }
      }
    }
    e = effectSprites.elements();
    while (e.hasMoreElements())
    {
      o = (ValueHolder) e.nextElement();
      switch (o.kind)
      {
        case 100:
          graphics.drawImage(coinImage, o.x, o.y,
              Graphics.TOP | Graphics.LEFT);
          break;

        case 104:
          graphics.drawImage(barImage, o.x, o.y,
              Graphics.TOP | Graphics.LEFT);
          break;

        case 105:
        case 106:
          if (o.hp > 0)
          {
            graphics.setClip(o.x, o.y, 14, 14);
            // golf picks the 14-pixel frame of dustImage for live 105 and 106 effects.
            graphics.drawImage(dustImage, o.x - (o.golf * 14), o.y,
                Graphics.TOP | Graphics.LEFT);
          }
          else
          {
            paintSprite(graphics, o);
          }
          graphics.setClip(0, 0, screenWidth, screenHeight);
          break;
      }
    }

    // Odd and even levels end differently; the end sequences finish the frame early.
    if (level % 2 == 1)
    {
      if (scrollPosition <= groundSpeed)
      {
        // y > -height is the same as y + height > 0, so the sequence keeps stepping
        // until the player's lower edge reaches the top of the screen.
        if (player.y > -player.height)
        {
          flyOut(graphics);
        }
        else
        {
          flyingOut = false;
          transitionPhase = 3;
          nextState = 100;
          countdown = 0;
        }
        return;
      }
    }
    else if (scrollPosition <= 2 * screenHeight)
    {
      if (base.hp > 0)
      {
        // A base with hit points left is drawn and the frame carries on; only a base without hit
        // points ends the frame here.
        drawLayer(graphics, level);
      }
      else
      {
        // The layer stays drawn while the dead base's golf is 5 or less.
        if (base.golf <= 5)
        {
          drawLayer(graphics, level);
          // On level 8 this runs on every call that sees golf at 5, not only once.
          if (level == 8 && base.golf == 5)
          {
            countdown = 20;
            busy = true;
            finished = false;
          }
        }
        if (player.y > -player.height)
        {
          paintSprite(graphics, base);
          // The player only steps once the base's golf has passed 10.
          if (base.golf > 10)
          {
            flyOut(graphics);
          }
        }
        else
        {
          // Level 8 sets runEnded instead of the flags the other levels set.
          if (level == 8)
          {
            flyingOut = false;
            runEnded = true;
          }
          else
          {
            flyingOut = false;
            transitionPhase = 3;
            nextState = 100;
            countdown = 0;
          }
        }
        return;
      }
    }

    e = effectList.elements();
    while (e.hasMoreElements())
    {
      o = (ValueHolder) e.nextElement();
      switch (o.kind)
      {
        case 41:
          if (o.hp > 0 || o.hp <= 0 && o.golf <= 8)
          {
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.drawImage(enemyImages[11], o.x, o.y,
                Graphics.TOP | Graphics.LEFT);
          }
          break;

        case 42:
          if (o.hp > 0 || o.hp <= 0 && o.golf <= 8)
          {
            // Up to ticks 12, four corner pieces show the second 17-pixel frame of
            // enemyImages[0]: offsets of -17 and +5 against clips at 0 and +22.
            if (o.ticks <= 12)
            {
              graphics.setClip(o.x, o.y + 12, 17, 23);
              graphics.drawImage(enemyImages[0], o.x - 17, o.y + 11,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.x + 22, o.y + 12, 17, 23);
              graphics.drawImage(enemyImages[0], o.x + 5, o.y + 11,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.x, o.y + 29, 17, 23);
              graphics.drawImage(enemyImages[0], o.x - 17, o.y + 28,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.x + 22, o.y + 29, 17, 23);
              graphics.drawImage(enemyImages[0], o.x + 5, o.y + 28,
                  Graphics.TOP | Graphics.LEFT);
            }
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.drawImage(enemyImages[8], o.x + 10, o.y,
                Graphics.TOP | Graphics.LEFT);
            // ticks 10 to 27 swaps image 12 for image 13 at the four positions.
            if (o.ticks < 10 || o.ticks > 27)
            {
              graphics.setClip(o.x + 3, o.y + 16, 9, 13);
              graphics.drawImage(enemyImages[12], o.x + 3, o.y + 16,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.x + 27, o.y + 16, 9, 13);
              graphics.drawImage(enemyImages[12], o.x + 18, o.y + 16,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.x + 3, o.y + 33, 9, 13);
              graphics.drawImage(enemyImages[12], o.x + 3, o.y + 33,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.x + 27, o.y + 33, 9, 13);
              graphics.drawImage(enemyImages[12], o.x + 18, o.y + 33,
                  Graphics.TOP | Graphics.LEFT);
            }
            else
            {
              graphics.setClip(o.x, o.y + 16, 13, 10);
              graphics.drawImage(enemyImages[13], o.x, o.y + 16,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.x + 27, o.y + 16, 13, 10);
              graphics.drawImage(enemyImages[13], o.x + 14, o.y + 16,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.x, o.y + 33, 13, 10);
              graphics.drawImage(enemyImages[13], o.x, o.y + 33,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.x + 27, o.y + 33, 13, 10);
              graphics.drawImage(enemyImages[13], o.x + 14, o.y + 33,
                  Graphics.TOP | Graphics.LEFT);
            }
            // 20 * framesPerShot is 200 with the default of 10. hotel 0 shows the first 10-pixel
            // column of background; any other hotel shows the second.
            if (o.age <= 20 * framesPerShot)
            {
              if (o.hotel == 0)
              {
                graphics.setClip(o.x + 15, o.y + 60, 10, 19);
                graphics.drawImage(background, o.x + 15, o.y + 60,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.x + 9, o.y + 56, 10, 19);
                graphics.drawImage(background, o.x + 9, o.y + 56,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.x + 22, o.y + 56, 10, 19);
                graphics.drawImage(background, o.x + 22, o.y + 56,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.x + 15, o.y + 54, 10, 19);
                graphics.drawImage(background, o.x + 15, o.y + 54,
                    Graphics.TOP | Graphics.LEFT);
              }
              else
              {
                graphics.setClip(o.x + 15, o.y + 60, 10, 19);
                graphics.drawImage(background, o.x + 5, o.y + 60,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.x + 9, o.y + 56, 10, 19);
                graphics.drawImage(background, o.x - 1, o.y + 56,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.x + 22, o.y + 56, 10, 19);
                graphics.drawImage(background, o.x + 12, o.y + 56,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.x + 15, o.y + 54, 10, 19);
                graphics.drawImage(background, o.x + 5, o.y + 54,
                    Graphics.TOP | Graphics.LEFT);
              }
            }
            // Each listed pair of consecutive ticks values lights buttonImages 5 and 6 for two
            // steps.
            if (o.ticks == 1 || o.ticks == 2 || o.ticks == 11
                || o.ticks == 12 || o.ticks == 30 || o.ticks == 31
                || o.ticks == 45 || o.ticks == 46)
            {
              graphics.setClip(0, 0, screenWidth, screenHeight);
              graphics.drawImage(buttonImages[5], o.x + 12,
                  o.y + 13, Graphics.TOP | Graphics.LEFT);
              graphics.drawImage(buttonImages[6], o.x + 22,
                  o.y + 13, Graphics.TOP | Graphics.LEFT);
            }
          }
          break;

        case 43:
          graphics.setClip(0, 0, screenWidth, screenHeight);
          // With no hit points and golf above 6, nothing is drawn here; paintSprite below takes
          // over.
          if (o.hp <= 0 && o.golf <= 6)
          {
            graphics.drawImage(enemyImages[4], o.x, o.y,
                Graphics.TOP | Graphics.LEFT);
          }
          else
          {
            if (o.hp > 0)
            {
              // Odd frames show the flash image.
              if (o.golf % 2 == 0)
              {
                graphics.drawImage(enemyImages[4], o.x, o.y,
                    Graphics.TOP | Graphics.LEFT);
              }
              else
              {
                graphics.drawImage(backImage2, o.x, o.y,
                    Graphics.TOP | Graphics.LEFT);
                // Incrementing golf makes it even, so on its own the flash shows for a single
                // call.
                o.golf++;
              }
              if (o.hotel == 0)
              {
                graphics.drawImage(enemyImages[14], o.x - 1, o.y + 3,
                    Graphics.TOP | Graphics.LEFT);
              }
              else
              {
                graphics.drawImage(enemyImages[15], o.x - 1, o.y + 3,
                    Graphics.TOP | Graphics.LEFT);
              }
            }
          }
          break;

        case 44:
          if (o.hp <= 0 && o.golf <= 6)
          {
            graphics.setClip(o.x, o.y, 47, 32);
            graphics.drawImage(enemyImages[5], o.x, o.y,
                Graphics.TOP | Graphics.LEFT);
          }
          else
          {
            if (o.hp > 0)
            {
              // Odd frames show the flash image.
              if (o.golf % 2 == 0)
              {
                graphics.setClip(o.x, o.y, 47, 32);
                graphics.drawImage(enemyImages[5], o.x, o.y,
                    Graphics.TOP | Graphics.LEFT);
              }
              else
              {
                o.golf++;
                graphics.setClip(o.x, o.y, 47, 32);
                graphics.drawImage(ggImage, o.x, o.y,
                    Graphics.TOP | Graphics.LEFT);
              }
              // hotel 0 shows the first 5-pixel column of enemyImages[16], and any other hotel the
              // second, since each image is drawn 5 pixels left of its clip.
              if (o.hotel == 0)
              {
                graphics.setClip(o.x + 6, o.y - 12, 5, 12);
                graphics.drawImage(enemyImages[16], o.x + 6, o.y - 12,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.x + 12, o.y - 11, 5, 12);
                graphics.drawImage(enemyImages[16], o.x + 12, o.y - 11,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.x + 30, o.y - 11, 5, 12);
                graphics.drawImage(enemyImages[16], o.x + 30, o.y - 11,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.x + 36, o.y - 12, 5, 12);
                graphics.drawImage(enemyImages[16], o.x + 36, o.y - 12,
                    Graphics.TOP | Graphics.LEFT);
              }
              else
              {
                graphics.setClip(o.x + 6, o.y - 12, 5, 12);
                graphics.drawImage(enemyImages[16], o.x + 1, o.y - 12,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.x + 12, o.y - 11, 5, 12);
                graphics.drawImage(enemyImages[16], o.x + 7, o.y - 11,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.x + 30, o.y - 11, 5, 12);
                graphics.drawImage(enemyImages[16], o.x + 25, o.y - 11,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.x + 36, o.y - 12, 5, 12);
                graphics.drawImage(enemyImages[16], o.x + 31, o.y - 12,
                    Graphics.TOP | Graphics.LEFT);
              }
            }
          }
          break;

        case 45:
        case 46:
          if (o.hp > 0)
          {
            graphics.setClip(o.x, o.y, 17, 23);
            if (o.kind == 45)
            {
              graphics.drawImage(enemyImages[0], o.x - (o.golf * 17),
                  o.y, Graphics.TOP | Graphics.LEFT);
            }
            else
            {
              graphics.drawImage(enemyImages[1], o.x - (o.golf * 17),
                  o.y, Graphics.TOP | Graphics.LEFT);
            }
            // Only hotel 0 and 1 draw the overlay; other values leave it out. The overlay
            // positions shift with golf.
            if (o.hotel == 0)
            {
              if (o.golf == 0)
              {
                graphics.setClip(o.x + 1, o.y - 10, 5, 12);
                graphics.drawImage(enemyImages[16], o.x + 1, o.y - 10,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.x + 10, o.y - 12, 5, 12);
                graphics.drawImage(enemyImages[16], o.x + 10, o.y - 12,
                    Graphics.TOP | Graphics.LEFT);
              }
              else
              {
                if (o.golf == 1)
                {
                  graphics.setClip(o.x, o.y - 10, 5, 12);
                  graphics.drawImage(enemyImages[16], o.x, o.y - 10,
                      Graphics.TOP | Graphics.LEFT);
                  graphics.setClip(o.x + 11, o.y - 10, 5, 12);
                  graphics.drawImage(enemyImages[16], o.x + 11, o.y - 10,
                      Graphics.TOP | Graphics.LEFT);
                }
                else
                {
                  graphics.setClip(o.x + 1, o.y - 12, 5, 12);
                  graphics.drawImage(enemyImages[16], o.x + 1, o.y - 12,
                      Graphics.TOP | Graphics.LEFT);
                  graphics.setClip(o.x + 10, o.y - 10, 5, 12);
                  graphics.drawImage(enemyImages[16], o.x + 10, o.y - 10,
                      Graphics.TOP | Graphics.LEFT);
                }
              }
            }
            else
            {
              if (o.hotel == 1)
              {
                if (o.golf == 0)
                {
                  graphics.setClip(o.x + 1, o.y - 10, 5, 12);
                  graphics.drawImage(enemyImages[16], o.x - 4, o.y - 10,
                      Graphics.TOP | Graphics.LEFT);
                  graphics.setClip(o.x + 10, o.y - 12, 5, 12);
                  graphics.drawImage(enemyImages[16], o.x + 5, o.y - 12,
                      Graphics.TOP | Graphics.LEFT);
                }
                else
                {
                  if (o.golf == 1)
                  {
                    graphics.setClip(o.x, o.y - 10, 5, 12);
                    graphics.drawImage(enemyImages[16], o.x - 5, o.y - 10,
                        Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(o.x + 11, o.y - 10, 5, 12);
                    graphics.drawImage(enemyImages[16], o.x + 6, o.y - 10,
                        Graphics.TOP | Graphics.LEFT);
                  }
                  else
                  {
                    graphics.setClip(o.x + 1, o.y - 12, 5, 12);
                    graphics.drawImage(enemyImages[16], o.x - 4, o.y - 12,
                        Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(o.x + 10, o.y - 10, 5, 12);
                    graphics.drawImage(enemyImages[16], o.x + 5, o.y - 10,
                        Graphics.TOP | Graphics.LEFT);
                  }
                }
              }
            }
          }
          break;

        case 47:
        case 48:
          if (o.hp > 0)
          {
            graphics.setClip(o.x, o.y, 17, 26);
            if (o.kind == 47)
            {
              graphics.drawImage(enemyImages[2], o.x - (o.golf * 17),
                  o.y, Graphics.TOP | Graphics.LEFT);
            }
            else
            {
              graphics.drawImage(enemyImages[3], o.x - (o.golf * 17),
                  o.y, Graphics.TOP | Graphics.LEFT);
            }
            if (o.hotel == 0)
            {
              graphics.setClip(o.x + 6, o.y - 12, 5, 12);
              graphics.drawImage(enemyImages[16], o.x + 6, o.y - 12,
                  Graphics.TOP | Graphics.LEFT);
            }
            else
            {
              graphics.setClip(o.x + 6, o.y - 12, 5, 12);
              graphics.drawImage(enemyImages[16], o.x + 1, o.y - 12,
                  Graphics.TOP | Graphics.LEFT);
            }
          }
          break;

        case 49:
          if (o.hp <= 0 && o.golf <= 6)
          {
            graphics.setClip(o.x, o.y, 30, 39);
            graphics.drawImage(enemyImages[6], o.x, o.y,
                Graphics.TOP | Graphics.LEFT);
          }
          else
          {
            if (o.hp > 0)
            {
              if (o.golf % 2 == 0)
              {
                graphics.setClip(o.x, o.y, 30, 39);
                graphics.drawImage(enemyImages[6], o.x, o.y,
                    Graphics.TOP | Graphics.LEFT);
                if (o.hotel == 0)
                {
                  graphics.setClip(o.x + 7, o.y - 12, 5, 12);
                  graphics.drawImage(enemyImages[16], o.x + 7, o.y - 12,
                      Graphics.TOP | Graphics.LEFT);
                  graphics.setClip(o.x + 18, o.y - 12, 5, 12);
                  graphics.drawImage(enemyImages[16], o.x + 18, o.y - 12,
                      Graphics.TOP | Graphics.LEFT);
                }
                else
                {
                  graphics.setClip(o.x + 7, o.y - 12, 5, 12);
                  graphics.drawImage(enemyImages[16], o.x + 2, o.y - 12,
                      Graphics.TOP | Graphics.LEFT);
                  graphics.setClip(o.x + 18, o.y - 12, 5, 12);
                  graphics.drawImage(enemyImages[16], o.x + 13, o.y - 12,
                      Graphics.TOP | Graphics.LEFT);
                }
              }
              else
              {
                o.golf++;
                graphics.setClip(o.x, o.y, 30, 39);
                graphics.drawImage(stageImage, o.x, o.y,
                    Graphics.TOP | Graphics.LEFT);
              }
            }
          }
          break;

        case 50:
        case 51:
        case 52:
          if (o.hp > 0)
          {
            // Clip to the sprite's own width by height box.
            graphics.setClip(o.x, o.y, o.width, o.height);
            if (o.kind == 50)
            {
              graphics.drawImage(spriteImages[0], o.x - 3, o.y - 3,
                  Graphics.TOP | Graphics.LEFT);
            }
            if (o.kind == 51)
            {
              graphics.drawImage(spriteImages[1], o.x - 6, o.y - 5,
                  Graphics.TOP | Graphics.LEFT);
            }
            if (o.kind == 52)
            {
              graphics.drawImage(spriteImages[2], o.x - 5, o.y - 7,
                  Graphics.TOP | Graphics.LEFT);
            }
          }
          break;

        case 102:
        case 103:
          if (o.hp > 0)
          {
            // A hit on the player uses up the shield first, then hit points.
            if (o.y > player.y
                && o.y < player.y + player.height && o.x > player.x
                && o.x < player.x + player.width)
            {
              if (shieldHp > 0)
              {
                // Damage of 3 comes off shieldHp first, and whatever shieldHp goes below zero
                // spills into player.hp. Example: shieldHp 2 becomes -1, so player.hp
                // drops by 1. shieldHp is left negative, so the next hit goes straight to
                // player.hp.
                shieldHp -= 3;
                if (shieldHp < 0)
                {
                  player.hp += shieldHp;
                }
              }
              else
              {
                player.hp -= 3;
              }
              o.hp = 0;
              o.golf = 0;
              running = false;
              // This break leaves only the switch. o.hp is now 0, so the generic routine below
              // paints the projectile in the same call.
              break;
            }
            // hotel 0 draws from gemImage, hotel 1 from coinAltImage, and any other value draws
            // nothing; golf picks the 14-pixel frame.
            if (o.hotel == 0)
            {
              graphics.setClip(o.x, o.y, 14, 14);
              graphics.drawImage(gemImage, o.x - (o.golf * 14), o.y,
                  Graphics.TOP | Graphics.LEFT);
            }
            else
            {
              if (o.hotel == 1)
              {
                graphics.setClip(o.x, o.y, 14, 14);
                graphics.drawImage(coinAltImage, o.x - (o.golf * 14), o.y,
                    Graphics.TOP | Graphics.LEFT);
              }
            }
          }
          break;
      }

      if (o.hp <= 0)
      {
        paintSprite(graphics, o);
      }
    }

    graphics.setClip(0, 0, screenWidth, screenHeight);

    e = bullets.elements();
    while (e.hasMoreElements())
    {
      o = (ValueHolder) e.nextElement();
      // Items 150-153 get their size on first use.
      if (o.kind >= 150 && o.kind <= 153 && o.width == 0)
      {
        if (o.kind == 150)
        {
          o.height = 12;
          o.width = 12;
        }
        else if (o.kind == 151)
        {
          o.height = 15;
          o.width = 15;
        }
        else if (o.kind == 152)
        {
          o.height = 8;
          o.width = 12;
        }
        else
        {
          o.height = 11;
          o.width = 17;
        }
      }

      if (o.kind >= 101 && o.kind <= 103 || o.kind == 110)
      {
        // This box is looser than the pickup test. Only the upper half of the projectile counts
        // vertically, and the player's box is narrowed by 3 pixels on each side.
        if (o.y + o.height / 2 > player.y
            && o.y < player.y + player.height && o.x + o.width > player.x + 3
            && o.x < player.x + player.width - 3)
        {
          // Damage applies only while active is false. While active is true, an overlapping
          // projectile is neither drawn nor disabled.
          if (!active)
          {
            running = false;
            if (shieldHp > 0)
            {
              // Same spill rule, with papa as the damage: shieldHp 4 and papa 6 leave shieldHp
              // at -2 and take 2 from player.hp.
              shieldHp -= o.papa;
              if (shieldHp < 0)
              {
                player.hp += shieldHp; // Adding negative number
              }
            }
            else
            {
              player.hp -= o.papa;
            }
            o.enabled = false;
          }
        }
        else
        {
          if (o.kind == 110)
          {
            graphics.setClip(o.x, o.y, 8, 8);
            graphics.drawImage(item110Image, o.x - (o.golf * 8), o.y,
                Graphics.TOP | Graphics.LEFT);
            if (!paused)
            {
              o.golf++;
              // Steps 0, 1, 2, 3, 0 and freezes while paused is set.
              o.golf %= 4;
            }
            graphics.setClip(0, 0, screenWidth, screenHeight);
          }
          else
          {
            graphics.drawImage(arrowImage, o.x, o.y,
                Graphics.TOP | Graphics.LEFT);
          }
        }
      }
      else
      {
        // Items touched by the living player are collected.
        if (player.hp > 0 && o.y + o.height / 2 > player.y
            && o.y < player.y + player.height && o.x + o.width / 2 > player.x
            && o.x < player.x + player.width)
        {
          if (o.kind == 96)
          {
            score += 1000;
            // Items 96 to 98 are retired by setting hp to 0, not by clearing enabled as items
            // 150 to 153 are.
            o.hp = 0;
            // golf picks which upgrade this is, and for item 96 it also picks the 7-pixel frame
            // drawn below, so the icon follows the kind. golf 0 and 1 feed weaponLevel, in ranges 5 to 7
            // and 1 to 3; golf 2 and 3 feed podLevel, in ranges 1 to 3 and 4 to 6. A value outside
            // the picked range resets to the bottom of it: weaponLevel 6 with golf 1 becomes 1, while
            // weaponLevel 2 with golf 1 becomes 3.
            if (o.golf == 0)
            {
              // weaponLevel 4 is in neither range, so it lands on 5 here.
              if (player.weaponLevel > 4 && player.weaponLevel <= 7)
              {
                player.weaponLevel++;
                if (player.weaponLevel >= 7)
                {
                  player.weaponLevel = 7;
                }
              }
              else
              {
                player.weaponLevel = 5;
              }
            }
            else
            {
              if (o.golf == 1)
              {
                if (player.weaponLevel <= 3)
                {
                  player.weaponLevel++;
                  if (player.weaponLevel >= 3)
                  {
                    player.weaponLevel = 3;
                  }
                }
                else
                {
                  player.weaponLevel = 1;
                }
              }
              else
              {
                if (o.golf == 2)
                {
                  if (player.podLevel <= 3)
                  {
                    player.podLevel++;
                    if (player.podLevel >= 3)
                    {
                      player.podLevel = 3;
                    }
                  }
                  else
                  {
                    player.podLevel = 1;
                  }
                }
                else
                {
                  if (o.golf == 3)
                  {
                    if (player.podLevel > 3 && player.podLevel <= 6)
                    {
                      player.podLevel++;
                      if (player.podLevel >= 6)
                      {
                        player.podLevel = 6;
                      }
                    }
                    else
                    {
                      player.podLevel = 4;
                    }
                  }
                }
              }
            }
          }
          else
          {
            if (o.kind == 97)
            {
              score += 1000;
              o.hp = 0;
              // Example: player.hp 8 becomes 18 and is cut to 15.
              player.hp += 10;
              if (player.hp > 15)
              {
                player.hp = 15;
              }
            }
            else
            {
              if (o.kind == 98)
              {
                score += 1000;
                o.hp = 0;
                // bombs stops at 9.
                if (player.bombs < 9)
                {
                  player.bombs++;
                }
              }
              else
              {
                if (o.kind == 150)
                {
                  money += 10;
                }
                else
                {
                  if (o.kind == 151)
                  {
                    money += 30;
                  }
                  else
                  {
                    if (o.kind == 152)
                    {
                      money += 50;
                    }
                    else
                    {
                      if (o.kind == 153)
                      {
                        money += 150;
                      }
                    }
                  }
                }

                // Any touched item other than 96 to 98 is disabled here, including values outside
                // 150 to 153 that add no bonus.
                o.enabled = false;
              }
            }
          }
        }
        else
        {
          if (o.kind == 150)
          {
            graphics.setClip(o.x, o.y, 12, 12);
            // papa picks the frame, and the strip step matches the clip width: 12, 15, 8 and 11
            // for items 150 to 153.
            graphics.drawImage(bulletFrames[1], o.x - (o.papa * 12),
                o.y, Graphics.TOP | Graphics.LEFT);
            graphics.setClip(0, 0, screenWidth, screenHeight);
          }
          else
          {
            if (o.kind == 151)
            {
              graphics.setClip(o.x, o.y, 15, 15);
              graphics.drawImage(bulletFrames[0], o.x - (o.papa * 15),
                  o.y, Graphics.TOP | Graphics.LEFT);
              graphics.setClip(0, 0, screenWidth, screenHeight);
            }
            else
            {
              if (o.kind == 152)
              {
                graphics.setClip(o.x, o.y, 8, 12);
                graphics.drawImage(bulletFrames[3], o.x - (o.papa * 8),
                    o.y, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, screenWidth, screenHeight);
              }
              else
              {
                if (o.kind == 153)
                {
                  graphics.setClip(o.x, o.y, 11, 17);
                  graphics.drawImage(bulletFrames[2], o.x - (o.papa * 11),
                      o.y, Graphics.TOP | Graphics.LEFT);
                  graphics.setClip(0, 0, screenWidth, screenHeight);
                }
                else
                {
                  if (o.kind == 96)
                  {
                    graphics.drawImage(bulletImages[6], o.x, o.y,
                        Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(o.x + 4, o.y + 4, 7, 8);
                    graphics.drawImage(bulletImages[7], o.x + 4 - (o.golf * 7),
                        o.y + 4,
                        Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                  }
                  else
                  {
                    if (o.kind == 97)
                    {
                      graphics.setClip(o.x, o.y, 15, 15);
                      graphics.drawImage(bulletImages[0], o.x, o.y,
                          Graphics.TOP | Graphics.LEFT);
                      graphics.setClip(0, 0, screenWidth, screenHeight);
                    }
                    else
                    {
                      if (o.kind == 98)
                      {
                        graphics.drawImage(bulletImages[1], o.x, o.y,
                            Graphics.TOP | Graphics.LEFT);
                      }
                    }
                  }
                }
              }
            }
          }

          // Items 150-153 cycle through four animation frames.
          if (o.kind >= 150 && o.kind <= 153 && !paused)
          {
            // In this method papa is only stepped for items 150 to 153, and only read as damage
            // for 101 to 103 and 110.
            o.papa++;
            o.papa %= 4;
          }
        }
      }
    }
  }


	// 关卡信息
	int layerAObjects[][];
	int layerBObjects[][];
	int layerCObjects[][];
	int layerDObjects[][];

	/**
	 * Record counts from the map header. The matching cursors below count down from count - 1.
	 */
	int layerBCount = 0;
	int layerCCount = 0;
	int layerDCount = 0;
	int layerAIndex = 0;
	int layerBIndex = 0;
	int layerCIndex = 0; // 图片资源数组

	Image cursorImage;
	Image bossImage;

	Image imageShield; // 关卡索引
	int difficulty = 0;
	int bossPhase = 0;
	int flashTick = 0;
	int savedEnemyCount = 0;
	int savedLayerBIndex = 0;

	public void paintPlayer(Graphics g) {

		// 两帧交替动画
		if (player.hp > 0 && !paused) {
			animFrame++;
			animFrame %= 2;
		}

		if (shieldActive) {
			// The shield strip is clipped to 25x26. The second frame is drawn 26 pixels higher, so
			// its lower half falls inside the clip.
			g.setClip(player.x - 3 + player.golf, player.y - 2, 25, 26);
			if (animFrame == 0)
				g
				.drawImage(imageShield, player.x - 3
						+ player.golf, player.y - 2, Graphics.LEFT   | Graphics.TOP);
			else
				g
				.drawImage(imageShield, player.x - 3
						+ player.golf, player.y - 28,Graphics.LEFT   | Graphics.TOP);
		}

		if (running) {
			// When active, the ship is skipped on every other frame and the method returns early,
			// so the exhaust and pods blink with it.
			if (active) {
				if (animFrame == 0)
					return;
			}
			// player.frame picks a column of width player.width from the sprite strip.
			g.setClip(player.x, player.y, player.width,
					player.height);
			g.drawImage(cursorImage, player.x - player.golf
					* player.width, player.y,Graphics.LEFT   | Graphics.TOP);
		} else {
			g.setClip(player.x, player.y, player.width,
					player.height);
			g.drawImage(cloudImage, player.x - player.golf
					* player.width, player.y,Graphics.LEFT   | Graphics.TOP);
		}

		if (animFrame == 0) {
			// The exhaust follows the ship's frame. On animFrame 0, a 4-pixel clip shows columns 6
			// to 9 of heroImage. On animFrame 1, a 6-pixel clip shows columns 0 to 5.
			if (player.golf == 0) {
				g
				.setClip(player.x + 3, player.y
						+ player.height - 1, 4, 8);
				g.drawImage(heroImage, player.x - 3,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
				g.setClip(player.x + 9, player.y
						+ player.height - 1, 4, 8);
				g.drawImage(heroImage, player.x + 3,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
			} else if (player.golf == 1) {
				g.setClip(player.x + 5, player.y
						+ player.height - 1, 4, 8);
				g.drawImage(heroImage, player.x - 1,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
				g.setClip(player.x + 12, player.y
						+ player.height - 1, 4, 8);
				g.drawImage(heroImage, player.x + 6,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
			} else {
				g.setClip(player.x + 8, player.y
						+ player.height - 1, 4, 8);
				g.drawImage(heroImage, player.x + 2,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
				g.setClip(player.x + 14, player.y
						+ player.height - 1, 4, 8);
				g.drawImage(heroImage, player.x + 8,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
			}
		} else {
			if (player.golf == 0) {
				g
				.setClip(player.x + 2, player.y
						+ player.height - 1, 6, 8);
				g.drawImage(heroImage, player.x + 2,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
				g.setClip(player.x + 8, player.y
						+ player.height - 1, 6, 8);
				g.drawImage(heroImage, player.x + 8,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
			} else if (player.golf == 1) {
				g
				.setClip(player.x + 4, player.y
						+ player.height - 1, 6, 8);
				g.drawImage(heroImage, player.x + 4,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
				g.setClip(player.x + 11, player.y
						+ player.height - 1, 6, 8);
				g.drawImage(heroImage, player.x + 11,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
			} else {
				g
				.setClip(player.x + 7, player.y
						+ player.height - 1, 6, 8);
				g.drawImage(heroImage, player.x + 7,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
				g.setClip(player.x + 13, player.y
						+ player.height - 1, 6, 8);
				g.drawImage(heroImage, player.x + 13,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
			}
		}

		// Levels 4 to 6 draw pods beside the ship that move one pixel outward on odd frames.
		// Levels 1 to 3 draw lower pods and pick a 7-pixel-wide frame by animFrame.
		if (player.podLevel > 3 && player.podLevel <= 6) {
			g.setClip(player.x - 2 - animFrame, player.y + 3,
					7, 9);
			g.drawImage(bossImage, player.x - 2 - animFrame,
					player.y + 3,Graphics.LEFT   | Graphics.TOP);
			g.setClip(player.x + player.width - 5 + animFrame,
					player.y + 3, 7, 9);
			g.drawImage(bossImage, player.x + player.width - 5
					+ animFrame, player.y + 3, Graphics.LEFT   | Graphics.TOP);
		} else if (player.podLevel > 0 && player.podLevel <= 3) {
			g.setClip(player.x - 7, player.y + player.height
					- 11, 7, 9);
			g.drawImage(bossImage, player.x - 7 - animFrame * 7,
					player.y + player.height - 11,Graphics.LEFT   | Graphics.TOP);
			g.setClip(player.x + player.width, player.y
					+ player.height - 11, 7, 9);
			g.drawImage(bossImage, player.x + player.width
					- animFrame * 7, player.y + player.height - 11, Graphics.LEFT   | Graphics.TOP);
		}

		running = true;

	}

	public void loadMap() {
		try {
			String mapFilePath = level + ".map";
			InputStream is = this.getClass().getResourceAsStream(mapFilePath);
			DataInputStream dis = new DataInputStream(is);

			if (dis != null) {
				// 读取文件头
				gold = dis.readInt();
				mapHeight = dis.readInt();
				dis.readInt();
				layerACount = dis.readInt();
				layerBCount = dis.readInt();
				layerCCount = dis.readInt();
				layerDCount = dis.readInt();
				// scrollPosition starts one screen height (220) below the
				// header value, so a header of 2000 gives 1780. Objects appear once their map y
				// plus their [3] value reaches it.
				scrollPosition = mapHeight - screenHeight;

				// Each spawn cursor starts at the last record, and spawnVisibleObjects walks it
				// down to 0. Records must therefore be stored with y + [3] in ascending order, or
				// later records are held back behind an earlier one.
				layerAIndex = layerACount - 1;
				layerBIndex = layerBCount - 1;
				layerCIndex = layerCCount - 1;
				layerDIndex = layerDCount - 1;

				layerAObjects = new int[layerACount][4];
				layerBObjects = new int[layerBCount][5];
				layerCObjects = new int[layerCCount][6];
				layerDObjects = new int[layerDCount][6];

				// 读取 layerAObjects 数组数据
				for (int i = 0; i < layerACount; i++) {
					layerAObjects[i][0] = dis.readUnsignedByte(); // type
					layerAObjects[i][1] = dis.readShort(); // x
					layerAObjects[i][2] = dis.readShort(); // y
					layerAObjects[i][3] = dis.readUnsignedByte();
				}

				// 读取 layerBObjects 数组数据
				for (int i = 0; i < layerBCount; i++) {
					layerBObjects[i][0] = dis.readUnsignedByte(); // type
					layerBObjects[i][1] = dis.readShort(); // x
					layerBObjects[i][2] = dis.readShort(); // y
					layerBObjects[i][3] = dis.readUnsignedByte();
					layerBObjects[i][4] = dis.readUnsignedByte();
				}

				// 读取 layerCObjects 数组数据
				for (int i = 0; i < layerCCount; i++) {
					layerCObjects[i][0] = dis.readUnsignedByte(); // type
					layerCObjects[i][1] = dis.readShort(); // x
					layerCObjects[i][2] = dis.readShort(); // y
					layerCObjects[i][3] = dis.readUnsignedByte();
					layerCObjects[i][4] = dis.readUnsignedByte();
					layerCObjects[i][5] = dis.readShort();
				}

				// 读取 layerDObjects 数组数据
				for (int i = 0; i < layerDCount; i++) {
					layerDObjects[i][0] = dis.readUnsignedByte(); // type
					layerDObjects[i][1] = dis.readShort(); // x
					layerDObjects[i][2] = dis.readShort(); // y
					layerDObjects[i][3] = dis.readUnsignedByte();
					layerDObjects[i][4] = dis.readUnsignedByte();
					layerDObjects[i][5] = dis.readShort();
				}
				dis.close();


			} else {
				System.out.println("读取文件失败");
			}

		} catch (Exception e) {
		}
	}

	public void spawnVisibleObjects() {
		int kind = 0, pattern = 0, weaponLevel = 0;

		// This must be tested before the 440 case. At scroll 442, even levels 2, 4, 6 and 8
		// create their boss base, centred on the 176-pixel width and placed just above the top
		// edge.
		if (scrollPosition == 2 * screenHeight + groundSpeed) {
			if (level == 2)
				base = new ValueHolder(200, (screenWidth - 57) / 2, -72, 0, 3, 0,
						0, 2400, 0, 0, 0, 0, 72, 57, 0,0,0);
			else if (level == 4)
				base = new ValueHolder(300, (screenWidth - 71) / 2, -81, 0, 3, 0,
						0, 3500, 0, 0, 0, 0, 71, 74, -2,0,0);
			else if (level == 6)
				base = new ValueHolder(400, (screenWidth - 23) / 2, -124, 0, 3, 0,
						0, 2400, 0, 0, 0, 0, 110, 23, 0,0,0);
			else if (level == 8)
				base = new ValueHolder(500, (screenWidth - 87) / 2, -79, 0, 3, 0,
						0, 3500, 0, 0, 0, 0, 79, 87, 0,0,0);
		} else if (scrollPosition == 2 * screenHeight) {
			// At scroll 440 (twice the screen height) the cursors are saved. When the scroll runs
			// out, the section from 440 down to 0 repeats with the same objects.
			savedEnemyCount = layerAIndex;
			savedLayerBIndex = layerBIndex;
		} else if (scrollPosition <= 0) {
			// 卷轴到头后回到保存的位置
			scrollPosition = 2 * screenHeight;
			layerAIndex = savedEnemyCount;
			layerBIndex = savedLayerBIndex;
		}

		// Spawned y is screen-relative: map y minus scroll. A record at map y 500 spawned at
		// scroll 480 starts at y 20.
		while (layerAIndex >= 0
				&& layerAObjects[layerAIndex][2] + layerAObjects[layerAIndex][3] >= scrollPosition) {
			kind = layerAObjects[layerAIndex][0];
			if (kind < 1 || kind > 3)
				backLayer.addElement(new ValueHolder(kind, layerAObjects[layerAIndex][1],
						layerAObjects[layerAIndex][2] - scrollPosition, layerAObjects[layerAIndex][3], 0));
			layerAIndex--;
		}

		while (layerBIndex >= 0
				&& layerBObjects[layerBIndex][2] + layerBObjects[layerBIndex][3] >= scrollPosition) {
			kind = layerBObjects[layerBIndex][0];

			if (kind != 17 && kind != 19 && kind != 22 && kind != 24 && kind != 27 && kind != 29) {
				bulletList.addElement(new ValueHolder(kind, layerBObjects[layerBIndex][1],
						layerBObjects[layerBIndex][2] - scrollPosition, layerBObjects[layerBIndex][3], layerBObjects[layerBIndex][4]));
			}
			layerBIndex--;
		}

		while (layerCIndex >= 0
				&& layerCObjects[layerCIndex][2] + layerCObjects[layerCIndex][3] >= scrollPosition) {
			kind = layerCObjects[layerCIndex][0];
			if (kind != 32) {
				// Field [5] packs two values. 1203 gives pattern 12 and weaponLevel 3.
				pattern = layerCObjects[layerCIndex][5] / 100;
				weaponLevel = layerCObjects[layerCIndex][5] % 100;
				// On raised difficulty weaponLevel grows by 1 or 2 and is then capped by setMaxWeaponLevel.
				// On normal difficulty no cap applies, so stored values pass through unchanged.
				if (difficulty > 0) {
					setMaxWeaponLevel(kind);
					if (difficulty == 1)
						weaponLevel++;
					else
						weaponLevel += 2;
					if (weaponLevel > maxWeaponLevel) {
						weaponLevel = maxWeaponLevel;
					}
				}
				// spawnHp is a field, so a type matching no branch reuses the value from the
				// previously spawned object.
				if (kind >= 34 && kind <= 38)
					spawnHp = 12;
				else if (kind == 39)
					spawnHp = 15;
				else if (kind == 31)
					spawnHp = 150;
				else if (kind == 32)
					spawnHp = 95;
				else if (kind == 33)
					spawnHp = 35;

				enemies.addElement(new ValueHolder(kind, layerCObjects[layerCIndex][1], layerCObjects[layerCIndex][2]
						- scrollPosition, 0, 0, 0, 0, spawnHp, pattern, weaponLevel, 0, 1, layerCObjects[layerCIndex][3], layerCObjects[layerCIndex][4], 0,0, 0));

			}
			layerCIndex--;
		}

		while (layerDIndex >= 0
				&& layerDObjects[layerDIndex][2] + layerDObjects[layerDIndex][3] >= scrollPosition) {
			kind = layerDObjects[layerDIndex][0];
			pattern = layerDObjects[layerDIndex][5] / 100;
			weaponLevel = layerDObjects[layerDIndex][5] % 100;
			if (difficulty > 0) {
				setMaxWeaponLevel(kind);
				if (difficulty == 1) {
					// Types 45 to 48 get a larger boost, +3 or +7, against a cap of 9.
					if (kind >= 45 && kind <= 48)
						weaponLevel += 3;
					else
						weaponLevel++;
				} else {
					if (kind >= 45 && kind <= 48)
						weaponLevel += 7;
					else
						weaponLevel += 2;
				}
				if (weaponLevel > maxWeaponLevel) {
					weaponLevel = maxWeaponLevel;
				}
			}

			if (kind == 41)
				spawnHp = 185;
			else if (kind == 42)
				spawnHp = 155;
			else if (kind == 43)
				spawnHp = 55;
			else if (kind == 44)
				spawnHp = 125;
			else if (kind >= 45 && kind <= 48)
				spawnHp = 3;
			else if (kind == 49)
				spawnHp = 115;
			else if (kind == 50)
				spawnHp = 8;
			else if (kind == 51)
				spawnHp = 14;
			else if (kind == 52)
				spawnHp = 20;

			effectList.addElement(new ValueHolder(kind, layerDObjects[layerDIndex][1], layerDObjects[layerDIndex][2]
					- scrollPosition, 0, 0, 0, 0, spawnHp, pattern, weaponLevel,1, 0, layerDObjects[layerDIndex][3], layerDObjects[layerDIndex][4], 0,0, 0));

			layerDIndex--;
		}

		// Map objects keep spawning after death. Only the player's own shots stop.
		if (player.hp <= 0)
			return;

		// bossPhase cycles 0 to 2, so the main gun fires on one call in three. Levels 0 to 3 fire
		// a fanned spread of type 100. Levels 4 to 7 fire parallel type 104 shots. Any other level
		// fires nothing.
		if (bossPhase == 0) {
			if (player.weaponLevel == 0) {
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y, 0, -14,4,true));
			} else if (player.weaponLevel == 1) {
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 7, -1, -14,3,true));
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 7, 1, -14, 3,true));
			} else if (player.weaponLevel == 2) {
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 7, -2, -14, 2,true));
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 3, 0, -14, 2,true));
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 7, 2, -14, 2, true));
			} else if (player.weaponLevel == 3) {
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 7, -3, -14, 2,true));
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 3, -1, -14, 2,true));
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 3, 1, -14, 2,true));
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 7, 3, -14, 2, true));
			} else if (player.weaponLevel == 4) {
				effectSprites.addElement(new ValueHolder(104, player.x + 8, player.y, 0, -14,4,true));
			} else if (player.weaponLevel == 5) {
				effectSprites.addElement(new ValueHolder(104, player.x + 4, player.y
						+ 7, 0, -14,3,true));
				effectSprites.addElement(new ValueHolder(104, player.x + 12, player.y
						+ 7, 0, -14, 3,true));
			} else if (player.weaponLevel == 6) {
				effectSprites.addElement(new ValueHolder(104, player.x + 1, player.y
						+ 7, 0, -14, 2,true));
				effectSprites.addElement(new ValueHolder(104, player.x + 8, player.y
						+ 3, 0, -14, 2,true));
				effectSprites.addElement(new ValueHolder(104, player.x + 15, player.y
						+ 7, 0, -14, 2, true));
			} else if (player.weaponLevel == 7) {
				effectSprites.addElement(new ValueHolder(104, player.x -1, player.y
						+ 7, 0, -14, 2,true));
				effectSprites.addElement(new ValueHolder(104, player.x + 5, player.y
						+ 3, 0, -14,2,true));
				effectSprites.addElement(new ValueHolder(104, player.x + 11, player.y
						+ 3, 0, -14, 2,true));
				effectSprites.addElement(new ValueHolder(104, player.x + 17, player.y
						+ 7, 0, -14, 2,true));
			}
		}
		bossPhase++;
		bossPhase %= 3;

		// Levels 1 to 3 fire pairs every 12 ticks. Each level adds a pair further out and lower.
		if (player.podLevel >= 1 && player.podLevel <= 3) {
			if (flashTick == 0) {
				effectSprites.addElement(new ValueHolder(106, player.x - 10, player.y,
						0, -15, 6, 4, 0, 14, 14,0,0));
				effectSprites.addElement(new ValueHolder(106, player.x + player.width - 4,
						player.y, 0, -15, 6, 4, 0, 14, 14,0,0));
				if (player.podLevel >= 2) {
					effectSprites.addElement(new ValueHolder(106, player.x - 15,
							player.y + 4, 0, -15, 6, 4, 0, 14, 14,0,0));
					effectSprites.addElement(new ValueHolder(106, player.x + player.width + 1,
							player.y + 4, 0, -15, 6, 4, 0, 14, 14,0,0));
					if (player.podLevel == 3) {
						effectSprites.addElement(new ValueHolder(106, player.x - 20,
								player.y + 8, 0, -15, 6, 4, 0, 14, 14,0,0));
						effectSprites.addElement(new ValueHolder(106, player.x + player.width
								+ 6, player.y + 8, 0, -15, 6, 4, 0, 14, 14,0,0));
					}
				}
			}
			flashTick++;
			flashTick %= 12;
		} else if (player.podLevel >= 4 && player.podLevel <= 6) {
			if (flashTick == 0) {
				effectSprites.addElement(new ValueHolder(105, player.x - 4, player.y, -6,
						-10, 6, 5, 0, 14, 14,0,0));
				effectSprites.addElement(new ValueHolder(105, player.x + player.width - 10,
						player.y, 6, -10, 6, 3, 0, 14, 14,0,0));
			} else if (flashTick == 1 && player.podLevel == 6) {
				effectSprites.addElement(new ValueHolder(105, player.x - 4, player.y, -11,
						-9, 6, 5, 0, 14, 14,0,0));
				effectSprites.addElement(new ValueHolder(105, player.x + player.width - 10,
						player.y, 11, -9, 6, 3, 0, 14, 14,0,0));
			}
			flashTick++;
			if (player.podLevel == 4)
				flashTick %= 20;
			else if (player.podLevel == 5)
				flashTick %= 13;
			else
				flashTick %= 16;
		}
	}

	/**
	 * Sets the cap on the boosted weaponLevel value for an object type. Unlisted types get 1.
	 */
	public void setMaxWeaponLevel(int kind) {
		// 按类型设置上限
		switch (kind) {
		case 31:
		case 32:
		case 39:
		case 41:
			maxWeaponLevel = 2;
			break;
		case 33:
		case 42:
			maxWeaponLevel = 1;
			break;
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
			maxWeaponLevel = 4;
			break;
		case 43:
		case 44:
		case 49:
			maxWeaponLevel = 3;
			break;
		case 45:
		case 46:
		case 47:
		case 48:
			maxWeaponLevel = 9;
			break;
		case 50:
		case 51:
		case 52:
			maxWeaponLevel = 0;
			break;
		default:
			maxWeaponLevel = 1;
			break;
		}
	}


  int   moveSpeed = 0;

  // Advances every sprite list by one frame
  public void moveSprites() {
    ValueHolder sprite;
    ValueHolder shot;
    int enemyCenterX = 0;
    int enemyCenterY = 0;
    int targetIndex = 0;

    // Move the base sprite
    if (scrollPosition <= 2 * screenHeight && level % 2 == 0 && base.hp > 0) {
      updateSprite(base);
    }

    // Shift back-layer sprites down by the scroll step
    for (int i = 0; i < backLayer.size(); i++) {
      sprite = (ValueHolder) backLayer.elementAt(i);
      // groundSpeed doubles as the scroll step here, so with its default of 2 these sprites sink 2
      // pixels per frame.
      sprite.y += groundSpeed;
    }

    // Shift bullet-list sprites down by the scroll step
    for (int i = 0; i < bulletList.size(); i++) {
      sprite = (ValueHolder) bulletList.elementAt(i);
      sprite.y += groundSpeed;
    }

    // Move enemy sprites
    for (int i2 = 0; i2 < enemies.size(); i2++) {
      sprite = (ValueHolder) enemies.elementAt(i2);

      updateSprite(sprite);
      if (sprite.hp > 0) {
        updateEnemyFire(sprite);
      }
    }

    // Move effect sprites
    for (int i3 = 0; i3 < effectList.size(); i3++) {
      ValueHolder effect = (ValueHolder) effectList.elementAt(i3);
      if (effect.hp > 0) {
        // Toggle between the two animation frames
        if (effect.hotel != 3) {
          effect.hotel++;
          effect.hotel %= 2;
        }

        if (effect.kind == 102) {
          // Re-aim at the player every sixth tick
          if (effect.ticks % 6 == 0) {
            // moveSpeed is reused as the value handed to setVelocityFromAngle: 7 here, 12 for
            // type 103 and 14 for homing sprites.
            moveSpeed = 7;

            dy = player.y + player.height / 2 - effect.y;
            dx = player.x + player.width / 2 - effect.x;
            setVelocityFromAngle(effect, moveSpeed, dx, dy, 0, 1);
            setDirection(effect, dx, dy);
          }
          effect.ticks++;
          effect.y += effect.dy;
          effect.x += effect.dx;
        } else if (effect.kind == 103) {
          if (base.kind == 200 || base.kind == 400) {
            // Inside these base tick windows the effect climbs 8 pixels per frame. It is killed at
            // y <= -14, and continue skips the velocity step below.
            if ((base.kind == 200 && base.ticks >= 146 && base.ticks <= 175)
                || (base.kind == 400 && base.ticks >= 46 && base.ticks <= 79)) {
              effect.y -= 8;
              effect.golf = 4;

              if (effect.y <= -14) {
                effect.hp = 0;
              }
              continue;
            } else if ((effect.ticks == 0) &&
                ((base.kind == 200 && base.ticks >= 180 && base.ticks <= 190)
                || (base.kind == 400 && base.ticks >= 80 && base.ticks <= 90))) {
              // Aim once at the player, shifted sideways by a random 0-19 pixels
              moveSpeed = 12;
              // Java's % keeps the sign of nextInt(), so the remainder lies in -19..19 and
              // Math.abs maps it to 0..19.
              column = Math.abs(random.nextInt() % 20);

              dy = player.y + player.height / 2 - effect.y;
              dx = player.x + player.width / 2 - effect.x + column;
              setVelocityFromAngle(effect, moveSpeed, dx, dy, 0, 1);
              setDirection(effect, dx, dy);

              effect.ticks++;
            }
          } else if (base.kind == 300) {
            // Set the velocity from the launch angle for the first 15 ticks
            if (effect.ticks <= 15) {
              // Only angles of ±30, ±45 and ±60 set a velocity (speedY 3, 4 or 5). Other angles
              // keep their earlier speed. Ticks 0 through 15 take this branch, after which the
              // effect falls straight down at 5.
              if (effect.uniform == 30 || effect.uniform == -30) {
                effect.dx = 4 * sign(effect.uniform);
                effect.dy = 3;
              } else if (effect.uniform == 45 || effect.uniform == -45) {
                effect.dx = 4 * sign(effect.uniform);
                effect.dy = 4;
              } else if (effect.uniform == 60 || effect.uniform == -60) {
                effect.dx = 4 * sign(effect.uniform);
                effect.dy = 5;
              }

              if (effect.ticks == 15) {
                effect.golf = 0;
              }

              effect.ticks++;
            } else {
              effect.dx = 0;
              effect.dy = 5;
            }
          }
          effect.y += effect.dy;
          effect.x += effect.dx;
        } else {
          // Skips the next four effect sprites for this frame
          if (effect.kind == 42 && effect.ticks == 11) {
            // The loop's own increment adds one more, so the next effect handled is i3 + 5.
            i3 += 4;
          }

          updateSprite(effect);
          updateEnemyFire(effect);
        }
      }
    }

    // Move homing sprites
    for (int i4 = 0; i4 < effectSprites.size(); i4++) {
      ValueHolder homing = (ValueHolder) effectSprites.elementAt(i4);
      if (homing.kind == 105) {
        if (homing.hp > 0) {
          // Pick a living on-screen target; one index walks both lists, the base takes precedence
          while (targetIndex < effectList.size()) {
            ValueHolder target = (ValueHolder) effectList.elementAt(targetIndex);
            if (target.hp <= 0 || target.x + target.width <= 0 || target.x >= screenWidth) {
              targetIndex++;
              continue;
            }
            enemyCenterX = target.x + target.width / 2;
            enemyCenterY = target.y + target.height / 2;
            if (target.hp <= 4 && effectList.size() > 2) {
              targetIndex++;
            }
            break;
          }
          while (targetIndex < enemies.size()) {
            ValueHolder target = (ValueHolder) enemies.elementAt(targetIndex);
            if (target.hp <= 0 || target.x + target.width <= 0 || target.x >= screenWidth) {
              targetIndex++;
              continue;
            }
            enemyCenterX = target.x + target.width / 2;
            enemyCenterY = target.y + target.height / 2;
            if (target.hp <= 4) {
              targetIndex++;
            }
            break;
          }
          if (base != null && base.hp > 0) {
            enemyCenterX = base.x + base.width / 2;
            enemyCenterY = base.y + base.height / 2;
          }
          moveSpeed = 14;

          // A center of (0, 0) counts as no target. ticks only grows when no target is aimed at,
          // and from 3 on the sprite keeps its last velocity.
          if (!(enemyCenterX == 0 && enemyCenterY == 0) && (homing.ticks < 3)) {
            dy = enemyCenterY - homing.y;
            dx = enemyCenterX - homing.x;
            setVelocityFromAngle(homing, moveSpeed, dx, dy, 0, 1);
            setDirection(homing, dx, dy);
            // Clearing the center stops the next homing sprite from reusing this target unless it
            // finds it again.
            enemyCenterY = enemyCenterX = 0;
          } else {
            homing.ticks++;
          }
        } else {
          homing.dx = 0;
          homing.dy = 0;
        }
      } else if (homing.kind == 106 && homing.hp <= 0) {
        // A dead type 106 only stops moving vertically and keeps its sideways speed.
        homing.dy = 0;
      }
      homing.x += homing.dx;
      homing.y += homing.dy;
    }

    // Move bullet sprites
    for (int i5 = 0; i5 < bullets.size(); i5++) {
      shot = (ValueHolder) bullets.elementAt(i5);

      if (shot.kind >= 96 && shot.kind <= 98) {
        updateSprite(shot);
      } else {
        shot.y += shot.dy;
        shot.x += shot.dx;
      }
    }
  }

  // Removes sprites that left the screen or finished their animation
  public void cullSprites() {
    ValueHolder sprite;

    for (int i = 0; i < backLayer.size(); i++) {
      if (((ValueHolder) backLayer.elementAt(i)).y >= screenHeight) {
        backLayer.removeElementAt(i);
      }
    }

    for (int i = 0; i < bulletList.size(); i++) {
      if (((ValueHolder) bulletList.elementAt(i)).y >= screenHeight) {
        bulletList.removeElementAt(i);
      }
    }

    for (int i2 = 0; i2 < enemies.size(); i2++) {
      sprite = (ValueHolder) enemies.elementAt(i2);

      if (sprite.y >= screenHeight) {
        enemies.removeElementAt(i2);
      } else if (sprite.hp <= 0
          && (sprite.kind == 32
          || sprite.kind == 33
          || sprite.kind == 31)
          && sprite.golf >= 10) {
        enemies.removeElementAt(i2);
      } else if (sprite.hp <= 0 && sprite.golf >= 6) {
        enemies.removeElementAt(i2);
      }
    }

    for (int i3 = 0; i3 < effectList.size(); i3++) {
      sprite = (ValueHolder) effectList.elementAt(i3);
      if (sprite.y >= screenHeight) {
        effectList.removeElementAt(i3);
      } else if (sprite.kind == 41 || sprite.kind == 42) {
        // && binds tighter than ||. Types 41 and 42 may drift a full screen width past either side
        // before removal.
        if (sprite.hp <= 0 && sprite.golf >= 10
            || sprite.x <= -screenWidth || sprite.x >= 2 * screenWidth) {
          effectList.removeElementAt(i3);
        }
      } else if (sprite.kind == 102 || sprite.kind == 103) {
        if (sprite.hp <= 0 && sprite.golf >= 4
            || sprite.x <= -sprite.width
            || sprite.x >= screenWidth
            || sprite.y <= -sprite.height
            || sprite.y >= screenHeight) {
          effectList.removeElementAt(i3);
        }
      } else if (sprite.hp <= 0
          && ((sprite.kind >= 45 && sprite.kind <= 48
          && sprite.golf >= 6)
          || (sprite.kind >= 50 && sprite.kind <= 52
          && sprite.golf >= 3))) {
        effectList.removeElementAt(i3);
      } else if (sprite.hp <= 0
          && (sprite.kind == 43 || sprite.kind == 44 || sprite.kind == 49)
          && sprite.golf >= 10) {
        effectList.removeElementAt(i3);
      }
    }

    for (int i4 = 0; i4 < effectSprites.size(); i4++) {
      sprite = (ValueHolder) effectSprites.elementAt(i4);
      if (sprite.kind == 105) {
        if (sprite.hp <= 0 && sprite.golf >= 4
            || sprite.x <= -sprite.width
            || sprite.x >= screenWidth
            || sprite.y <= -sprite.height
            || sprite.y >= screenHeight) {
          effectSprites.removeElementAt(i4);
        }
      } else if (sprite.kind == 106) {
        if (sprite.hp <= 0 && sprite.golf >= 4 || sprite.y <= -sprite.height) {
          effectSprites.removeElementAt(i4);
        }
      } else if (sprite.y <= -5 || !sprite.enabled) {
        effectSprites.removeElementAt(i4);
      }
    }

    for (int i5 = 0; i5 < bullets.size(); i5++) {
      sprite = (ValueHolder) bullets.elementAt(i5);
      if (sprite.kind >= 96 && sprite.kind <= 98) {
        if (sprite.hp <= 0
            || sprite.x <= -sprite.width
            || sprite.x >= screenWidth
            || sprite.y <= -sprite.height
            || sprite.y >= screenHeight) {
          bullets.removeElementAt(i5);
        }
      } else if (sprite.y <= 0
          || sprite.y >= screenHeight
          || sprite.x <= -4
          || sprite.x >= screenWidth
          || !sprite.enabled
          || (bombActive && (sprite.kind < 150
          || sprite.kind > 153))
      ) {
        bullets.removeElementAt(i5);
      }
    }
  }


    protected int direction = 0;
    protected boolean loopPhase = false;

    /**
     * Advances one sprite by one frame, chosen by sprite.kind; unknown kind values fall to
     * default and do nothing. It also writes shared fields (moveSpeed, dx, dy, column,
     * direction, loopPhase, score, running, shieldHp), so sprites of the same kind share
     * direction and loopPhase. player must be set for the cases that read it, and base for 300,
     * 400 and 500.
     */
    public void updateSprite(ValueHolder sprite) {

        switch (sprite.kind) {

            case 31:
                // Pattern 1: the first frame sets tango to 220 / 3 + 10 = 83 and stepY to groundSpeed.
                // Then y gains stepY while tango drops by groundSpeed, 42 frames at groundSpeed 2.
                // After that it holds for 20 * framesPerShot = 200 frames before moving again.
                // stepY keeps the groundSpeed of the first frame.
                if (sprite.pattern == 1) {
                    if (sprite.stepX == 0 && sprite.stepY == 0) {
                        // first execution
                        sprite.hotel = 2;// animation-phase
                        sprite.tango = (screenHeight / 3) + 10;
                        sprite.stepX = 0;
                        sprite.stepY = groundSpeed;
                    } else if (sprite.tango > 0) { // tango: distance left to move
                        sprite.tango = sprite.tango
                                - groundSpeed;
                        sprite.y = sprite.y + sprite.stepY;
                    } else {
                        sprite.age++;
                        if (sprite.age >= (20 * framesPerShot))
                            sprite.y = sprite.y + groundSpeed;
                    }
                } else if (sprite.pattern == 2) {
                    // Pattern 2 moves one step every frame; age only cycles through 0..199 here
                    // and does not affect movement.
                    sprite.age++;
                    if (sprite.age >= (20 * framesPerShot)) {
                        sprite.age = 0;
                    }
                    sprite.y++;
                }
                break;


            case 32:
            case 33:
                sprite.y = sprite.y + groundSpeed;
                break;

            // leaves a trail of 666 effects while moving right
            case 34:
                // The first frame fills the trail already behind the sprite, every 12 from x -
                // 12 down to past 0. x 40 gives i = 0..3, with effects at 28, 16, 4 and -8.
                if (sprite.age == 0) {
                    for (int i = 0; i <= (sprite.x / 12); i++) {
                        backLayer.addElement(new ValueHolder(666, sprite.x - (i + 1) * 12,
                                sprite.y + 6, 13, 11));

                    }// for
                }
                // Pattern 1 moves during age 0..40 (4 * framesPerShot) and pattern 2 from 40 on.
                // Moving 1 per frame and dropping an effect every 12 frames keeps the 12 spacing
                // of the pre-filled trail.
                if (sprite.pattern == 1) {
                    if (sprite.age <= (4 * framesPerShot)) {
                        if (sprite.age % 12 == 0)
                            backLayer.addElement(
                                    new ValueHolder(666, sprite.x, sprite.y + 6, 13, 11));
                        sprite.x++;
                    }
                } else if (sprite.pattern == 2) {
                    if (sprite.age >= (4 * framesPerShot)) {
                        if ((sprite.age - (4 * framesPerShot)) % 12 == 0)
                            backLayer.addElement(
                                    new ValueHolder(666, sprite.x, sprite.y + 6, 13, 11));
                        sprite.x++;
                    }
                }
                sprite.y = sprite.y + groundSpeed;
                sprite.age++;
                break;

            // leaves a trail of 666 effects while moving left
            case 36:
                if (sprite.age == 0) {
                    // Mirror of case 34 toward the right edge. x 100 gives (176 - 112) / 12 =
                    // 5, so effects land at 112, 124, ..., 172.
                    for (int i = 0; i <= ((screenWidth - (sprite.x + 12)) / 12); i++) {
                        backLayer.addElement(new ValueHolder(666, sprite.x + (i + 1) * 12,
                                sprite.y + 6, 13, 11));
                    }// for
                }
                if (sprite.pattern == 1) {
                    if (sprite.age <= (4 * framesPerShot)) {
                        if (sprite.age % 12 == 0)
                            backLayer.addElement(
                                    new ValueHolder(666, sprite.x, sprite.y + 6, 13, 11));
                        sprite.x--;
                    }
                } else if (sprite.pattern == 2) {
                    if (sprite.age >= (4 * framesPerShot)) {
                        if ((sprite.age - (4 * framesPerShot)) % 12 == 0)
                            backLayer.addElement(
                                    new ValueHolder(666, sprite.x, sprite.y + 6, 13, 11));
                        sprite.x--;
                    }
                }
                sprite.y = sprite.y + groundSpeed;
                sprite.age++;
                break;

            // leaves a trail of 777 effects while moving down
            case 35:
            case 37:
                // Only kind 35 pre-fills, with three effects 16 apart; 37 starts without them. An
                // effect every 8 frames at 2 per frame keeps the same 16 spacing, on top of the
                // groundSpeed step taken every frame.
                if (sprite.age == 0 && sprite.kind == 35) {
                    for (int i = 0; i <= 2; i++) {
                        backLayer.addElement(
                                new ValueHolder(777, sprite.x + 3, sprite.y - (i + 1) * 16,
                                        16, 17));
                    }// for
                }
                if (sprite.pattern == 1) {
                    if (sprite.age <= (4 * framesPerShot)) {
                        if (sprite.age % 8 == 0)
                            backLayer
                                    .addElement(new ValueHolder(777, sprite.x + 3, sprite.y,
                                            16, 17));
                        sprite.y = sprite.y + 2;
                    }
                } else if (sprite.pattern == 2) {
                    if (sprite.age >= (4 * framesPerShot)) {
                        if ((sprite.age - (4 * framesPerShot)) % 8 == 0)
                            backLayer
                                    .addElement(new ValueHolder(777, sprite.x + 3, sprite.y,
                                            16, 17));
                        sprite.y = sprite.y + 2;
                    }
                }
                sprite.y = sprite.y + groundSpeed;
                sprite.age++;
                break;

            case 38:
            case 39:
                if (sprite.pattern == 1) {
                    sprite.y = sprite.y + groundSpeed;
                } else {
                    sprite.y = sprite.y + groundSpeed;
                }
                break;


            case 41:
                // Collision is handled before the hp test, so whatever it does to hp stops
                // the sprite in the same frame. The same order holds for 42, 43, 44/49, 200 and
                // 500.
                if (!active)
                    handleCollision(sprite);
                if (sprite.hp <= 0)
                    return;
                // moveSpeed is a field shared by every case, so each case sets its own speed
                // before using it.
                moveSpeed = 7;

                // First frame: tango = (176 + width) / 2, e.g. 100 for width 24, about 15 frames
                // at 7. Only pattern 1 and 2 make stepX nonzero. With any other pattern, stepX and stepY
                // stay 0 and this block runs again every frame.
                if (sprite.stepX == 0 && sprite.stepY == 0) { // first execution
                    sprite.tango = (screenWidth + sprite.width) / 2;
                    sprite.stepY = 0;
                    if (sprite.pattern == 2) {
                        sprite.stepX = -moveSpeed;
                    } else if (sprite.pattern == 1) {
                        sprite.stepX = moveSpeed;
                    }
                } else if (sprite.tango > 0) {
                    // Outside the screen bounds, y is pinned to 17 and x and tango
                    // change only by groundSpeed.
                    if (sprite.x < (-sprite.width) || sprite.x > screenWidth) {
                        //if an attacker has moved out of screen
                        if (sprite.y >= 0) {
                            sprite.x = sprite.x - sign(sprite.x) * groundSpeed;
                            sprite.tango = sprite.tango - groundSpeed;
                        }
                        sprite.y = 17;
                    } else {
                        //now the attacker is in screen
                        sprite.tango = sprite.tango - moveSpeed;
                        sprite.x = sprite.x + sprite.stepX;
                        sprite.y = sprite.y + sprite.stepY;
                    }
                } else {
                    // After 20 * framesPerShot = 200 frames it leaves opposite to the way it came:
                    // pattern 2 entered with stepX -7 and exits with +7.
                    sprite.age++;
                    if (sprite.age >= (20 * framesPerShot)) {
                        if (sprite.pattern == 2)
                            sprite.x = sprite.x + moveSpeed;
                        else if (sprite.pattern == 1)
                            sprite.x = sprite.x - moveSpeed;
                    }
                }
                break;


            case 42:
                if (!active)
                    handleCollision(sprite);
                if (sprite.hp <= 0)
                    return;
                moveSpeed = 4;
                if (sprite.stepX == 0 && sprite.stepY == 0) { //first execution
                    sprite.tango = (screenWidth + sprite.width) / 2;
                    sprite.stepY = 0;
                    sprite.stepX = moveSpeed;
                } else if (sprite.tango > 0) {
                    //if the attacker is still left of the screen
                    if (sprite.x <= (-sprite.width)) {
                        // Falls by groundSpeed until y reaches (220 - height) / 2 + 9, e.g. 109
                        // for height 20. Then each frame adds 4 to x and takes 3 from y.
                        if (sprite.y < ((screenHeight - sprite.height) / 2 + 9))
                            sprite.y = sprite.y + groundSpeed;
                        else {
                            sprite.x = sprite.x + moveSpeed;
                            sprite.y = sprite.y - 3;
                            sprite.tango = sprite.tango - moveSpeed;
                        }
                    } else {
                        sprite.tango = sprite.tango - moveSpeed;
                        sprite.x = sprite.x + moveSpeed;
                        sprite.y = sprite.y - 3;//cause it's a curve
                    }
                } else {
                    // After 200 frames it retraces: x drops by 4 and y gains 3 per
                    // frame.
                    sprite.age++;
                    if (sprite.age >= (20 * framesPerShot)) {
                        sprite.x = sprite.x - moveSpeed;
                        sprite.y = sprite.y + 3;
                    }
                }
                break;


            case 43:
                if (!active)
                    handleCollision(sprite);
                if (sprite.hp <= 0)
                    return;
                moveSpeed = 7;
                if (sprite.stepX == 0 && sprite.stepY == 0) { //first execution
                    // Pattern 3 drops straight with stepY 7, tango = 73 + height / 2. Other patterns
                    // travel (176 - width) / 2 sideways, e.g. 76 for width 24, 11 frames at 7.
                    // Once tango runs out it waits 10 * framesPerShot = 100 frames, then falls at
                    // 7.
                    if (sprite.pattern == 3) {
                        sprite.tango = (screenHeight / 3 + sprite.height / 2);
                        sprite.stepX = 0;
                        sprite.stepY = moveSpeed;
                    } else {
                        sprite.tango = (screenWidth - sprite.width) / 2;
                        sprite.stepY = 0;
                        if (sprite.pattern == 2) {
                            sprite.stepX = -moveSpeed;
                        } else if (sprite.pattern == 1) {
                            sprite.stepX = moveSpeed;
                        }
                    }
                } else if (sprite.tango > 0) {
                    if (sprite.x < (-sprite.width) || sprite.x > screenWidth) {
                        //if an attacker has moved out of screen
                        if (sprite.y >= 0) {
                            sprite.x = sprite.x - sign(sprite.x) * groundSpeed;
                            sprite.tango = sprite.tango - groundSpeed;
                        }
                        sprite.y = sprite.y + groundSpeed;
                    } else {
                        sprite.tango = sprite.tango - moveSpeed;
                        sprite.x = sprite.x + sprite.stepX;
                        sprite.y = sprite.y + sprite.stepY;
                    }
                } else {
                    sprite.age++;
                    if (sprite.age >= (10 * framesPerShot)) {
                        sprite.y += moveSpeed;
                    }
                }
                break;


            case 44:
            case 49:
                if (!active)
                    handleCollision(sprite);
                if (sprite.hp <= 0)
                    return;
                moveSpeed = 7;
                // stepX == 0 is the first-frame flag, and tango is the horizontal distance. Pattern 1
                // targets the centre, (176 - width) / 2 - x. Pattern 2 targets 176 / 3 = 58
                // minus width / 2. The third formula measures from x down to 176 * 2 / 3 =
                // 117 minus width / 2, which is why pattern 3 negates stepX.
                if (sprite.stepX == 0) {
                    //first execution: tango is the horizontal distance to travel
                    if (sprite.pattern == 1) {
                        sprite.tango = (screenWidth - sprite.width) / 2 - sprite.x;
                    } else if (sprite.pattern == 2) {
                        sprite.tango = screenWidth / 3 - sprite.width / 2 - sprite.x;
                    } else {
                        sprite.tango = sprite.x - screenWidth * 2 / 3 + sprite.width / 2;
                    }
                    // tanTable entries carry a factor of 10000; multiplying before dividing keeps
                    // the precision of the integer result.
                    dy = TrigTables.tanTable[30] * sprite.tango / 10000;
                    setVelocityFromAngle(sprite, moveSpeed, sprite.tango, dy, 0, 0);
                    if (sprite.pattern == 3) {
                        sprite.stepX = -sprite.stepX;
                    }
                    // For kind 49 with pattern 1, tango becomes negative, so the tango > 0 test
                    // fails from the first frame and the sprite goes straight to the wait.
                    if (sprite.kind == 49 && sprite.pattern == 1) {
                        sprite.tango = -sprite.tango;
                        sprite.stepY = -sprite.stepY;
                    }
                }
                if (sprite.tango > 0) {
                    // abs because stepX may have been negated for pattern 3.
                    sprite.tango = sprite.tango - Math.abs(sprite.stepX);
                    sprite.x = sprite.x + sprite.stepX;
                    sprite.y = sprite.y + sprite.stepY;
                } else {
                    sprite.age++;
                    // Wait before falling: 100 frames for 44, 150 for 49.
                    if (sprite.kind == 44 && sprite.age >= (10 * framesPerShot)) {
                        sprite.y += moveSpeed;
                    } else if (sprite.kind == 49 && sprite.age >= (15 * framesPerShot)) {
                        sprite.y += moveSpeed;
                    }
                }
                break;


            case 45:
            case 46:
            case 47:
            case 48://check player hit - same as below
                // Box overlap of the x/width and y/height ranges. It is tested only
                // while player.hp is above 0 and active is false. On the y edges touching
                // counts as a hit; on the x edges it does not.
                if (player.hp > 0 && !active && (
                        ((sprite.y + sprite.height) >= player.y && sprite.y <= (player.y + player.height)
                                &&
                                ((sprite.x + sprite.width) > player.x && sprite.x < (player.x + player.width)))
                )) {
                    // shieldHp soaks up damage first. With shieldHp 3 the hit leaves it at -2,
                    // and the 2 it could not absorb come off player.hp. shieldHp then stays
                    // negative, so later hits take the full 5.
                    if (shieldHp > 0) {
                        shieldHp -= 5;
                        if (shieldHp < 0) {
                            player.hp += shieldHp; //the part of the damage shieldHp could not absorb
                        }
                    } else
                        player.hp -= 5;
                    sprite.hp = 0;
                    score += 170;
                    running = false;
                    // Leaves the outer switch, so a sprite that hit the player does not move this
                    // frame.
                    break;
                }

                // aim at the player once the sprite has reached its turning point
                if (sprite.stepY == 0 && (((sprite.y >= (sprite.tango - (sprite.height / 2))) && sprite.pattern == 4)
                        || sprite.pattern == 11)) {
                    // stepY == 0 is the only guard, so the aim is taken on any frame where stepY is
                    // still 0. Pattern 11 qualifies on its first frame. For pattern 4, tango is still
                    // 0 on the very first frame because the switch below sets it after this test.
                    // A sprite already level with or below the player drops straight down at 5 per
                    // frame.
                    if (sprite.y >= player.y) { //cannot track
                        sprite.stepY = 5;
                        sprite.golf = 1;
                    } else {
                        moveSpeed = 7;
                        dx = (player.x + (player.width / 2)) - sprite.x - (sprite.width / 2);
                        // dx is centre to centre. dy subtracts height from the gap between the
                        // player's centre and sprite.y.
                        dy = ((player.y + (player.height / 2)) - sprite.y) - sprite.height;

                        setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 0);
                        // golf follows the sign of stepX: 0 for decreasing x and 2 for
                        // increasing. This matches the fixed paths 14 (golf 0, x -3) and 15
                        // (golf 2, x +3), and 1 is used for straight drops.
                        if (sprite.stepX < 0)
                            sprite.golf = 0;
                        else if (sprite.stepX > 0)
                            sprite.golf = 2;
                        else
                            sprite.golf = 1;
                    }
                }

                switch (sprite.pattern) {
                    case 1:
                        sprite.y += 5;
                        sprite.golf = 1;
                        break;

                    case 2:
                    case 8:
                    case 9:
                        // tango == 0 marks the first frame. The turning points are 220 / 3 = 73
                        // and 220 * 2 / 3 = 146, plus height / 2; with height 20, pattern 2 turns at
                        // y 83 and pattern 8 at 156. Pattern 9 uses -height, so it turns at once
                        // unless it starts above that.
                        if (sprite.tango == 0) {
                            if (sprite.pattern == 2)
                                sprite.tango = (screenHeight / 3 + sprite.height / 2);
                            else if (sprite.pattern == 8)
                                sprite.tango = (screenHeight * 2 / 3 + sprite.height / 2);
                            else if (sprite.pattern == 9)
                                sprite.tango = -sprite.height;
                        }

                        if (sprite.y < sprite.tango) {
                            sprite.y += 5;
                            sprite.golf = 1;
                        } else {
                            // Diagonal exit at 7 and 7 per frame after the turn.
                            sprite.x -= 7;
                            sprite.y += 7;
                            sprite.golf = 0;
                        }
                        break;

                    case 3:
                    case 7:
                    case 10:
                        // Mirror of pattern 2/8/9 with the same turning points; the exit increases
                        // x instead.
                        if (sprite.tango == 0) {
                            if (sprite.pattern == 3)
                                sprite.tango = (screenHeight / 3 + sprite.height / 2);
                            else if (sprite.pattern == 7)
                                sprite.tango = (screenHeight * 2 / 3 + sprite.height / 2);
                            else if (sprite.pattern == 10)
                                sprite.tango = -sprite.height;
                        }

                        if (sprite.y < sprite.tango) {
                            sprite.y += 5;
                            sprite.golf = 1;
                        } else {
                            sprite.x += 7;
                            sprite.y += 7;
                            sprite.golf = 2;
                        }
                        break;

                    case 4:
                    case 11:
                        if (sprite.tango == 0) { //first execution
                            if (sprite.pattern == 4)
                                sprite.tango = (screenHeight / 3 + sprite.height / 2);
                            else if (sprite.pattern == 11)
                                sprite.tango = -sprite.height;
                        }
                        if (sprite.y < sprite.tango) {
                            sprite.y += 5;
                            sprite.golf = 1;
                        } else {
                            sprite.y = sprite.y + sprite.stepY;
                            sprite.x = sprite.x + sprite.stepX;
                        }
                        break;


                    case 5:
                    case 6:
                        if (sprite.tango == 0) { //first time initiation
                            moveSpeed = 5;
                            // dy is half of screenHeight + height (120 for height 20). Dividing by
                            // the tanTable[70] entry, which carries a factor of 10000, gives the
                            // matching dx for that angle. tango is set to dy and then compared
                            // with y directly.
                            dy = (screenHeight + sprite.height) / 2;
                            dx = (dy * 10000) / TrigTables.tanTable[70];
                            sprite.tango = dy;
                            setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 0);
                            if (sprite.pattern == 5)
                                sprite.golf = 2;
                            else {
                                sprite.stepX = -sprite.stepX;
                                sprite.golf = 0;
                            }
                        }
                        if (sprite.y < sprite.tango) {
                            sprite.x = sprite.x + sprite.stepX;
                            sprite.y = sprite.y + sprite.stepY;
                        } else {
                            sprite.golf = 1;
                            sprite.y += 7;
                        }
                        break;

                    case 12:
                    case 13:
                        // stepX == 0 is the first-frame flag. dx = (176 - width) / 2, e.g. 76 for
                        // width 24. tango counts it down by |stepX|, and pattern 12 negates stepX to
                        // head the other way. y moves a fixed 5 per frame here, not stepY.
                        if (sprite.stepX == 0) { //first execution
                            moveSpeed = 5;
                            dx = (screenWidth - sprite.width) / 2;
                            dy = (TrigTables.tanTable[45] * dx) / 10000; // y is prop to x by * tanTable
                            sprite.tango = dx;
                            setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 0);
                            if (sprite.pattern == 13)
                                sprite.golf = 2;
                            else {
                                sprite.stepX = -sprite.stepX;
                                sprite.golf = 0;
                            }
                        }
                        if (sprite.tango > 0) {
                            sprite.x = sprite.x + sprite.stepX;
                            sprite.y += 5;
                            sprite.tango = sprite.tango - Math.abs(sprite.stepX);
                        } else {
                            sprite.golf = 1;
                            sprite.y += 7;
                        }
                        break;

                    //to left
                    case 14:
                        sprite.golf = 0;
                        sprite.x -= 3;
                        sprite.y += 5;
                        break;

                    //to right
                    case 15:
                        sprite.golf = 2;
                        sprite.x += 3;
                        sprite.y += 5;
                        break;

                    case 20:
                    case 21:
                        // Drifts for 16 frames (age 0..15) with hotel 3, which resets to 0 on
                        // frame 15. Pattern 21 also sets golf to 2, while pattern 20 leaves golf as it
                        // was.
                        if (sprite.age <= 15) {
                            sprite.hotel = 3;
                            if (sprite.pattern == 20)
                                sprite.x -= 1;
                            else {
                                sprite.x += 1;
                                sprite.golf = 2;
                            }
                            sprite.y += 1;
                            if (sprite.age == 15)
                                sprite.hotel = 0;
                        } else {
                            sprite.golf = 1;
                            sprite.y += 7;
                        }
                        sprite.age++;
                        break;
                }
                break;

            case 50:
            case 51:
            case 52: {
                //collision with the player
                if (player.hp > 0 && !active && (
                        (sprite.y + sprite.height) >= player.y && sprite.y <= (player.y + player.height)
                                && ((sprite.x + sprite.width) > player.x && sprite.x < (player.x + player.width))
                )) {

                    // Same damage split as the other collision: shieldHp absorbs first and any
                    // shortfall reaches player.hp.
                    if (shieldHp > 0) {
                        shieldHp -= 5;

                        if (shieldHp < 0)
                            player.hp += shieldHp;
                    } else
                        player.hp -= 5;

                    sprite.hp = 0;
                    if (sprite.kind == 50)
                        score += 225;
                    else if (sprite.kind == 51)
                        score += 375;
                    else if (sprite.kind == 52)
                        score += 525;
                    running = false;
                    break;
                }
                if (sprite.pattern == 1)
                    sprite.y += 3;
                else if (sprite.pattern == 2)
                    sprite.y += 4;
                else
                    sprite.y = sprite.y + 5;
            }
            break;

            case 96:
                sprite.ticks++;
                // Each of the 4 animation frames lasts 4 * framesPerShot = 40 updates. ticks is
                // reset to 0, so the modulo only ever hits at 40.
                if (sprite.ticks % (4 * framesPerShot) == 0) { //next of 4 animation frames
                    sprite.golf++;
                    sprite.golf %= 4;
                    sprite.ticks = 0;
                }
                moveSprite(sprite);
                break;

            case 97:
            case 98:
                moveSprite(sprite);
                break;

            case 200:
                if (!active)
                    handleCollision(sprite);
                if (sprite.hp <= 0)
                    return;
                // This is tested before ticks is incremented, so it covers post-increment values
                // 47-51, 67-71 and 170-174. The firing frames set golf again further down.
                if (sprite.ticks >= 46 && sprite.ticks <= 50
                        || sprite.ticks >= 66 && sprite.ticks <= 70
                        || sprite.ticks >= 169 && sprite.ticks <= 173) {    //for special attack
                    sprite.golf = 1;
                } else sprite.golf = 0;

                //move-start
                sprite.ticks++;
                // Entry descent: 26 frames at 3.
                if (sprite.ticks <= 26) {
                    sprite.y += 3;
                } else {
                    //for special attack
                    if (sprite.ticks == 46 || sprite.ticks == 48 || sprite.ticks == 50
                            || sprite.ticks == 66 || sprite.ticks == 68 || sprite.ticks == 70
                            || sprite.ticks == 169 || sprite.ticks == 171 || sprite.ticks == 173) {
                        sprite.golf = 1;
                        // The aim is computed only on the first frame of each triple (46, 66,
                        // 169). The other two frames reuse the dx and dy it left, so all
                        // three pairs fly the same way.
                        if (sprite.ticks == 46 || sprite.ticks == 66 || sprite.ticks == 169) {
                            // aim at the player
                            moveSpeed = 6;
                            dy = ((player.y + (player.height / 2)) - sprite.y) - 44;
                            dx = ((player.x + (player.width / 2)) - sprite.x - (sprite.width / 2));
                            setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
                        }
                        bullets.addElement(new ValueHolder(110, sprite.x + 10, sprite.y + sprite.height - 29
                                , sprite.dx, sprite.dy, 3, true));
                        bullets.addElement(new ValueHolder(110, sprite.x + 40, sprite.y + sprite.height - 29
                                , sprite.dx, sprite.dy, 3, true));
                        if (sprite.ticks == 66) {
                            effectList.addElement(new ValueHolder(102, sprite.x + 22, sprite.y + 30, 0, 0,
                                    3, 0, 0, 14, 14, 0, 0));
                            effectList.addElement(new ValueHolder(102, sprite.x + 31, sprite.y + 30, 0, 0,
                                    3, 0, 0, 14, 14, 0, 0));
                        }
                    } else if (sprite.ticks > 70 && sprite.ticks <= 95) {
                        sprite.x -= 2;
                        sprite.y += 2;
                    } else if (sprite.ticks == 115 || sprite.ticks == 117 || sprite.ticks == 119) {
                        sprite.golf = 2;
                        // Nine-shot spread from the offset-41 side. The matching set at 291-295
                        // uses offset 10 and negates the first velocity value of each shot.
                        bullets.addElement(new ValueHolder(101, sprite.x + 41, sprite.y + 44, -2, 6, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.x + 41, sprite.y + 44, 0, 7, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.x + 41, sprite.y + 44, 2, 6, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.x + 41, sprite.y + 31, 6, 4, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.x + 43, sprite.y + 33, 5, 5, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.x + 41, sprite.y + 31, 4, 6, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.x + 41, sprite.y + 19, 6, -2, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.x + 41, sprite.y + 19, 7, 0, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.x + 41, sprite.y + 19, 6, 2, 3,
                                true));
                    } else if (sprite.ticks > 120 && sprite.ticks <= 145) {
                        sprite.x += 2;
                        sprite.y -= 2;
                    } else if (sprite.ticks > 145 && sprite.ticks <= 167) {
                        sprite.golf = 3;

                        // x alternates between offsets 18 and 27 with the parity of ticks.
                        // ((ticks - 146) % 12) / 2 steps 0,0,1,1,...,5,5, so y climbs by 5 every
                        // two frames and wraps every 12. At ticks 151 the x offset is 27 and the
                        // y offset is 11 + 2 * 5 = 21.
                        effectList.addElement(new ValueHolder(103, sprite.x + 18 + ((sprite.ticks % 2) * 9),
                                sprite.y + 11 + ((((sprite.ticks - 146) % 12) / 2) * 5), 0, 0, 3, 0, 0, 14, 14
                                , 0, 0));
                    } else if (sprite.ticks >= 180 && sprite.ticks <= 190) {
                        // nextInt() % 11 lies in -10..10, so column is 0..10. The first effect
                        // lands at column * 16 (0..160). The second lands at column * 32 wrapped
                        // by screenWidth, e.g. column 7 gives 224 % 176 = 48.
                        column = Math.abs(random.nextInt() % 11);
                        effectList.addElement(new ValueHolder(103, column * 16, -14, 0, 0, 3, 0, 0, 14, 14, 0, 0));
                        effectList.addElement(new ValueHolder(103, (column * 32) % screenWidth, -14, 0, 0, 3, 0, 0, 14, 14, 0, 0));
                    }

                    else if (sprite.ticks > 210 && sprite.ticks <= 217) {
                        sprite.golf = 4;
                        // The angle argument sweeps with ticks: (215 - ticks) * 10 runs from 40
                        // at 211 down to -20 at 217. dy is overwritten to 5 after the call,
                        // so every bullet of this sweep has dy 5 whatever the call left
                        // there.
                        setVelocityFromAngle(sprite, 6, 1, 100, (215 - sprite.ticks) * 10, 1);
                        if (sprite.ticks == 211)
                            sprite.dx = sprite.dx - 1;
                        sprite.dy = 5;
                        bullets.addElement(new ValueHolder(101, sprite.x + 11, sprite.y + 32, sprite.dx,
                                sprite.dy, 3, true));
                    }
                    else if (sprite.ticks > 228 && sprite.ticks <= 235) {
                        sprite.golf = 5;
                        // Mirror of the sweep above: (ticks - 233) * 10 runs from -40 at 229 up
                        // to 20 at 235.
                        setVelocityFromAngle(sprite, 6, 1, 100, ((sprite.ticks - 233) * 10), 1);
                        if (sprite.ticks == 229)
                            sprite.dx = sprite.dx + 1;
                        sprite.dy = 5;
                        bullets.addElement(new ValueHolder(101, sprite.x + 42, sprite.y + 32, sprite.dx,
                                sprite.dy, 3, true));
                    } else if (sprite.ticks == 246) {
                        sprite.golf = 3;
                        effectList.addElement(new ValueHolder(102, sprite.x + 22, sprite.y + 30, 0, 0, 3,
                                0, 0, 14, 14, 0, 0));
                        effectList.addElement(new ValueHolder(102, sprite.x + 31, sprite.y + 30, 0, 0, 3,
                                0, 0, 14, 14, 0, 0));
                        effectList.addElement(new ValueHolder(102, sprite.x + 22, sprite.y + 44, 0, 0, 3,
                                0, 0, 14, 14, 0, 0));
                        effectList.addElement(new ValueHolder(102, sprite.x + 31, sprite.y + 44, 0, 0, 3,
                                0, 0, 14, 14, 0, 0));
                    }//fly to right
                    else if (sprite.ticks > 246 && sprite.ticks <= 271) {
                        sprite.x += 2;
                        sprite.y += 2;
                    } else if (sprite.ticks == 291 || sprite.ticks == 293 || sprite.ticks == 295) {
                        sprite.golf = 6;
                        bullets.addElement(new ValueHolder(101, sprite.x + 10, sprite.y + 44, -2, 6, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.x + 10, sprite.y + 44, 0, 7, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.x + 10, sprite.y + 44, 2, 6, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.x + 10, sprite.y + 31, -6, 4, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + 33, -5, 5, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.x + 10, sprite.y + 31, -4, 6, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.x + 10, sprite.y + 19, -6, -2, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.x + 10, sprite.y + 19, -7, 0, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.x + 10, sprite.y + 19, -6, 2, 3,
                                true));
                    }
//fly to left
                    else if (sprite.ticks > 296 && sprite.ticks <= 321) {
                        sprite.x -= 2;
                        sprite.y -= 2;
                        // Jumping to 27 makes the next frame 28, past the entry descent. Every
                        // outbound move is undone later in the cycle. 71-95 and 121-145 are 25
                        // frames each of (-2, +2) and (+2, -2), and 247-271 and 297-321 are (+2,
                        // +2) and (-2, -2). The sprite is therefore back at its post-entry spot
                        // when the cycle restarts.
                        if (sprite.ticks == 321)
                            sprite.ticks = 27;
                    }
                }
                break;

            case 300:
                // Unlike 200 and 500, this case does not call handleCollision.
                if (sprite.hp <= 0)
                    return;
                //move-start
                sprite.ticks++;
                // Entry descent: 27 frames at 3, 81 in total.
                if (sprite.ticks <= 27) {
                    sprite.y += 3;
                } else {
                    if (sprite.ticks <= 35
                            || sprite.ticks >= 48 && sprite.ticks <= 55
                            || sprite.ticks >= 70 && sprite.ticks <= 77
                            || sprite.ticks >= 86 && sprite.ticks <= 91) {
                        // Fires on even frames only. Each muzzle gets its own aim: bullets start
                        // at x + 7 and x + 57, and dx subtracts 12 and 62, each muzzle
                        // offset plus 5. dy subtracts 46 to match the spawn at y + 46.
                        if (sprite.ticks % 2 == 0) {
                            // two shots aimed at the player
                            moveSpeed = 7;
                            dy = (player.y + (player.height / 2)) - sprite.y - 46;
                            dx = (player.x + (player.width / 2)) - sprite.x - 12;
                            setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
                            bullets.addElement(new ValueHolder(110, sprite.x + 7, sprite.y + 46, sprite.dx,
                                    sprite.dy, 4, true));


                            dx = (player.x + (player.width / 2)) - sprite.x - 62;
                            setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
                            bullets.addElement(new ValueHolder(110, sprite.x + 57, sprite.y + 46, sprite.dx,
                                    sprite.dy, 4, true));
                        }

                        // Fires every 8th frame inside the firing windows. These effects follow
                        // base, not sprite, so base must be set whenever this case runs.
                        if (sprite.ticks % 8 == 0) {
                            effectList.addElement(new ValueHolder(102, base.x + 14, base.y + 11,
                                    0, 0, 3, 0, 0, 14, 14, 0, 0));
                            effectList.addElement(new ValueHolder(102, base.x + 50, base.y + 11,
                                    0, 0, 3, 0, 0, 14, 14, 0, 0));
                        }
                    }

                }

                // Two fans of three 103 effects, one from each base point. The last argument is
                // mirrored in sign between the left fan (-30, -45, -60) and the right fan (30, 45,
                // 60).
                if (sprite.ticks == 67 || sprite.ticks == 70) {
                    effectList.addElement(new ValueHolder(103, base.x + 14, base.y + 11,
                            0, 0, 3, 7, 0, 14, 14, 0, -30));
                    effectList.addElement(new ValueHolder(103, base.x + 14, base.y + 11,
                            0, 0, 3, 7, 0, 14, 14, 5, -45));
                    effectList.addElement(new ValueHolder(103, base.x + 14, base.y + 11,
                            0, 0, 3, 7, 0, 14, 14, 10, -60));

                    effectList.addElement(new ValueHolder(103, base.x + 50, base.y + 11,
                            0, 0, 3, 1, 0, 14, 14, 0, 30));
                    effectList.addElement(new ValueHolder(103, base.x + 50, base.y + 11,
                            0, 0, 3, 1, 0, 14, 14, 5, 45));
                    effectList.addElement(new ValueHolder(103, base.x + 50, base.y + 11,
                            0, 0, 3, 1, 0, 14, 14, 10, 60));
                }
                //bullets in all 16 directions
                else if (sprite.ticks == 110 || sprite.ticks == 114 || sprite.ticks == 118 || sprite.ticks == 122) {
                    // Sixteen directions: every sign combination of (7,2), (6,4), (4,6) and (2,7).
                    // The same ring is used in case 500 around base.x + 40.
                    bullets.addElement(new ValueHolder(110, base.x + 33, sprite.y + 20, -7, -2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 33, sprite.y + 20, -6, -4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 33, sprite.y + 20, -4, -6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 33, sprite.y + 20, -2, -7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 33, sprite.y + 20, 2, -7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 33, sprite.y + 20, 4, -6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 33, sprite.y + 20, 6, -4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 33, sprite.y + 20, 7, -2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 33, sprite.y + 20, -7, 2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 33, sprite.y + 20, -6, 4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 33, sprite.y + 20, -4, 6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 33, sprite.y + 20, -2, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 33, sprite.y + 20, 2, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 33, sprite.y + 20, 4, 6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 33, sprite.y + 20, 6, 4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 33, sprite.y + 20, 7, 2, 3,
                            true));
                }

                //sway to a random side and back
                if (sprite.ticks >= 122 && sprite.ticks <= 141) {
                    if (sprite.ticks == 122) {
                        // nextInt() % 2 is -1, 0 or 1, so direction is 0 or 1. It is chosen once
                        // at 122. direction is a field, so it must stay untouched until the
                        // 20-frame return sway at 150-169 undoes the 20-frame move at 122-141.
                        direction = Math.abs(random.nextInt() % 2);
                    }
                    if (direction == 0) sprite.x++;
                    else sprite.x--;
                } else if (sprite.ticks >= 150 && sprite.ticks <= 169) {
                    if (direction == 0) sprite.x--;
                    else sprite.x++;
                }

                // Loops back to just after the entry descent; the first firing window starts on
                // the next frame, 28.
                if (sprite.ticks >= 190)
                    sprite.ticks = 27;

                if ((sprite.ticks >= 28 && sprite.ticks <= 38)
                        || (sprite.ticks >= 48 && sprite.ticks <= 58)
                        || (sprite.ticks >= 70 && sprite.ticks <= 80)
                        || (sprite.ticks >= 86 && sprite.ticks <= 96)) {
                    // hotel flips between 0 and 1 every frame in windows that start with the
                    // firing windows but run a few frames longer.
                    sprite.hotel++;
                    sprite.hotel %= 2;
                }
                break;

            case 400:
                if (sprite.hp <= 0)
                    return;
                // move-start
                sprite.ticks++;
                // Entry descent: 42 frames at 3, 126 in total.
                if (sprite.ticks <= 42) {
                    sprite.y += 3;
                }

                // Frames 22 and 108 take the burst branch instead; every other frame may add the
                // trail or the random drops.
                if (sprite.ticks != 22 && sprite.ticks != 108) {
                    if (sprite.ticks >= 46 && sprite.ticks <= 67) {
                        // x alternates between offsets 0 and 9 with ticks parity. y steps by 5
                        // every two frames and wraps every 12. At ticks 49 the x offset is 9 and
                        // the y offset is 61 + 1 * 5 = 66.
                        effectList.addElement(new ValueHolder(103, sprite.x + (sprite.ticks % 2) * 9
                                , sprite.y + 61 + ((((sprite.ticks - 46) % 12) / 2) * 5), 0, 0, 3, 0
                                , 0, 14, 14, 0, 0));
                    } else if (sprite.ticks >= 80 && sprite.ticks <= 90) {
                        // nextInt() % 11 is -10..10, so column is 0..10; the second effect wraps
                        // column * 32 by screenWidth.
                        column = Math.abs(random.nextInt() % 11);
                        effectList.addElement(new ValueHolder(103, column * 16, -14, 0, 0, 3, 0, 0, 14, 14, 0, 0));
                        effectList.addElement(new ValueHolder(103, (column * 32) % screenWidth, -14, 0, 0, 3, 0, 0, 14, 14, 0, 0));
                    }
                } else {
                    if (sprite.ticks == 22) {
                        effectList.addElement(new ValueHolder(102, base.x + 5, base.y + 70,
                                0, 0, 3, 0, 0, 14, 14, 0, 0));
                        effectList.addElement(new ValueHolder(102, base.x + 14, base.y + 70,
                                0, 0, 3, 0, 0, 14, 14, 0, 0));
                    }

                    effectList.addElement(new ValueHolder(102, base.x + 5, base.y + 75,
                            0, 0, 3, 0, 0, 14, 14, 0, 0));
                    effectList.addElement(new ValueHolder(102, base.x + 5, base.y + 80,
                            0, 0, 3, 0, 0, 14, 14, 0, 0));

                    effectList.addElement(new ValueHolder(102, base.x + 14, base.y + 75,
                            0, 0, 3, 0, 0, 14, 14, 0, 0));
                    effectList.addElement(new ValueHolder(102, base.x + 14, base.y + 80,
                            0, 0, 3, 0, 0, 14, 14, 0, 0));
                }

                // Full 17-shot bursts fire at 50, 80 and 167. Inside 153-161 only odd frames fire,
                // and only the first four shots, giving five volleys at 153, 155, 157, 159 and
                // 161.
                if (sprite.ticks == 50 || sprite.ticks == 80 || sprite.ticks == 167
                        || (sprite.ticks >= 153 && sprite.ticks <= 161)) {
                    // between 153 and 161 only every other frame fires
                    if (!(sprite.ticks >= 153 && sprite.ticks <= 161)
                            || sprite.ticks % 2 != 0) {
                        bullets.addElement(new ValueHolder(110, base.x + 7, sprite.y + 33, -5, 3, 3,
                                true));
                        bullets.addElement(new ValueHolder(110, base.x + 7, sprite.y + 33, -1, 5, 3,
                                true));
                        bullets.addElement(new ValueHolder(110, base.x + 7, sprite.y + 33, 1, 5, 3,
                                true));
                        bullets.addElement(new ValueHolder(110, base.x + 7, sprite.y + 33, 5, 3, 3,
                                true));
                        if (!(sprite.ticks >= 153 && sprite.ticks <= 161)) {
                            bullets.addElement(new ValueHolder(110, base.x + 7, sprite.y + 33, -6, -1, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.x + 7, sprite.y + 33, -5, -3, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.x + 7, sprite.y + 33, 5, -3, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.x + 7, sprite.y + 33, 6, -1, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.x + 7, sprite.y + 33, -6, 1, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.x + 7, sprite.y + 33, -3, 4, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.x + 7, sprite.y + 33, 3, 4, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.x + 7, sprite.y + 33, 6, 1, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.x + 7, sprite.y + 25, 0, 5, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.x + 7, sprite.y + 33, 0, 5, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.x + 7, sprite.y + 41, 0, 5, 3,
                                    true));
                        }
                    }
                } else if (sprite.ticks >= 114 && sprite.ticks <= 124) {
                    // fan of shots, mirrored around ticks 118
                    int yFactor = 13;
                    if (sprite.ticks == 115)
                        yFactor = 10;
                    // The angle argument (ticks - 118) * 10 runs from -40 at 114 to 60 at 124,
                    // and the mirrored call below negates it. At 118 both would be 0, so the
                    // second shot is skipped there rather than adding two identical bullets.
                    setVelocityFromAngle(sprite, 7, 1, 100, ((sprite.ticks - 118) * 10), 1);
                    // Applied on the middle frame, before its single bullet is built.
                    if (sprite.ticks == 118)
                        sprite.dy = sprite.dy - 1;
                    bullets.addElement(new ValueHolder(110, sprite.x + 9, sprite.y + yFactor,
                            sprite.dx, sprite.dy, 3, true));

                    if (sprite.ticks != 118)
                    {
                        if (sprite.ticks == 115)
                            yFactor = 10;
                        //avoid double write the shoot stream
                        setVelocityFromAngle(sprite, 7, 1, 100, ((118 - sprite.ticks) * 10), 1);
                        bullets.addElement(new ValueHolder(110, sprite.x + 9, sprite.y + yFactor,
                                sprite.dx, sprite.dy, 3, true));
                    }

                } else if (sprite.ticks >= 125 && sprite.ticks <= 135) {
                    // fan of shots, mirrored around ticks 129
                    int yFactor = 13;
                    if (sprite.ticks == 126)
                        yFactor = 10;
                    // Same fan as 114-124, mirrored around 129: -40 at 125 to 60 at 135.
                    setVelocityFromAngle(sprite, 7, 1, 100, ((sprite.ticks - 129) * 10), 1);
                    if (sprite.ticks == 129)
                        sprite.dy = sprite.dy - 1;
                    bullets.addElement(new ValueHolder(110, sprite.x + 9, sprite.y + yFactor,
                            sprite.dx, sprite.dy, 3, true));

                    if (sprite.ticks != 129)
                    {
                        if (sprite.ticks == 126)
                            yFactor = 10;
                        //avoid double write the shoot stream
                        setVelocityFromAngle(sprite, 7, 1, 100, ((129 - sprite.ticks) * 10), 1);
                        bullets.addElement(new ValueHolder(110, sprite.x + 9, sprite.y + yFactor,
                                sprite.dx, sprite.dy, 3, true));
                    }
                } else if (sprite.ticks >= 185) {
                    // Loops back to the end of the entry descent, so the cycle is 43..185. The
                    // burst at 22 therefore happens only on the first pass, while the one at 108
                    // repeats every cycle.
                    sprite.ticks = 42;
                }
                break;

            case 500:
                if (!active)
                    handleCollision(sprite);
                if (sprite.hp <= 0)
                    return;
                //move-start
                sprite.ticks++;

                // Entry descent: 30 frames at 3.
                if (sprite.ticks <= 30) {
                    sprite.y = sprite.y + 3;
                }

                // Five-shot spread from one point. At 34-36 six shots follow from two points 40
                // apart. Each window repeats 68 frames later (99-101, 102-104).
                if ((sprite.ticks >= 31 && sprite.ticks <= 33) || (sprite.ticks >= 99 && sprite.ticks <= 101)) {
                    bullets.addElement(new ValueHolder(101, sprite.x + 42, sprite.y + 61, -2, 6, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.x + 42, sprite.y + 61, -1, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.x + 42, sprite.y + 64, 0, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.x + 42, sprite.y + 61, 1, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.x + 42, sprite.y + 61, 2, 6, 3,
                            true));
                }

                if ((sprite.ticks >= 34 && sprite.ticks <= 36) || (sprite.ticks >= 102 && sprite.ticks <= 104)) {
                    bullets.addElement(new ValueHolder(101, sprite.x + 21, sprite.y + 53, -1, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.x + 21, sprite.y + 56, 0, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.x + 21, sprite.y + 53, 1, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.x + 61, sprite.y + 53, -1, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.x + 61, sprite.y + 56, 0, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.x + 61, sprite.y + 53, 1, 7, 3,
                            true));
                } else if (sprite.ticks == 56
                        || sprite.ticks == 128 || sprite.ticks == 131 || sprite.ticks == 134 || sprite.ticks == 137
                        || sprite.ticks == 140 || sprite.ticks == 143 || sprite.ticks == 146 || sprite.ticks == 149) {
                    //bullets in all 16 directions
                    bullets.addElement(new ValueHolder(110, base.x + 40, sprite.y + 30, -7, -2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 40, sprite.y + 30, -6, -4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 40, sprite.y + 30, -4, -6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 40, sprite.y + 30, -2, -7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 40, sprite.y + 30, 2, -7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 40, sprite.y + 30, 4, -6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 40, sprite.y + 30, 6, -4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 40, sprite.y + 30, 7, -2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 40, sprite.y + 30, -7, 2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 40, sprite.y + 30, -6, 4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 40, sprite.y + 30, -4, 6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 40, sprite.y + 30, -2, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 40, sprite.y + 30, 2, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 40, sprite.y + 30, 4, 6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 40, sprite.y + 30, 6, 4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 40, sprite.y + 30, 7, 2, 3,
                            true));
                } else if (sprite.ticks == 65) {//rotating pair of streams, ticks 65-80
                    // Rotating pair, one step per frame over 65-80. The stream at base.x + 32
                    // turns through all 16 ring directions in order. The stream at + 48 uses the
                    // same velocity with the first value negated.
                    bullets.addElement(new ValueHolder(110, base.x + 32, sprite.y + 28, -2, -7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 48, sprite.y + 28, 2, -7, 3,
                            true));
                } else if (sprite.ticks == 66) {
                    bullets.addElement(new ValueHolder(110, base.x + 32, sprite.y + 28, 2, -7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 48, sprite.y + 28, -2, -7, 3,
                            true));
                } else if (sprite.ticks == 67) {
                    bullets.addElement(new ValueHolder(110, base.x + 32, sprite.y + 28, 4, -6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 48, sprite.y + 28, -4, -6, 3,
                            true));
                } else if (sprite.ticks == 68) {
                    bullets.addElement(new ValueHolder(110, base.x + 32, sprite.y + 28, 6, -4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 48, sprite.y + 28, -6, -4, 3,
                            true));
                } else if (sprite.ticks == 69) {
                    bullets.addElement(new ValueHolder(110, base.x + 32, sprite.y + 28, 7, -2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 48, sprite.y + 28, -7, -2, 3,
                            true));
                } else if (sprite.ticks == 70) {
                    bullets.addElement(new ValueHolder(110, base.x + 32, sprite.y + 28, 7, 2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 48, sprite.y + 28, -7, 2, 3,
                            true));
                } else if (sprite.ticks == 71) {
                    bullets.addElement(new ValueHolder(110, base.x + 32, sprite.y + 28, 6, 4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 48, sprite.y + 28, -6, 4, 3,
                            true));
                } else if (sprite.ticks == 72) {
                    bullets.addElement(new ValueHolder(110, base.x + 32, sprite.y + 28, 4, 6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 48, sprite.y + 28, -4, 6, 3,
                            true));
                } else if (sprite.ticks == 73) {
                    bullets.addElement(new ValueHolder(110, base.x + 32, sprite.y + 28, 2, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 48, sprite.y + 28, -2, 7, 3,
                            true));
                } else if (sprite.ticks == 74) {
                    bullets.addElement(new ValueHolder(110, base.x + 32, sprite.y + 28, -2, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 48, sprite.y + 28, 2, 7, 3,
                            true));
                } else if (sprite.ticks == 75) {
                    bullets.addElement(new ValueHolder(110, base.x + 32, sprite.y + 28, -4, 6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 48, sprite.y + 28, 4, 6, 3,
                            true));
                } else if (sprite.ticks == 76) {
                    bullets.addElement(new ValueHolder(110, base.x + 32, sprite.y + 28, -6, 4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 48, sprite.y + 28, 6, 4, 3,
                            true));
                } else if (sprite.ticks == 77) {
                    bullets.addElement(new ValueHolder(110, base.x + 32, sprite.y + 28, -7, 2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 48, sprite.y + 28, 7, 2, 3,
                            true));
                } else if (sprite.ticks == 78) {
                    bullets.addElement(new ValueHolder(110, base.x + 32, sprite.y + 28, -7, -2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 48, sprite.y + 28, 7, -2, 3,
                            true));
                } else if (sprite.ticks == 79) {
                    bullets.addElement(new ValueHolder(110, base.x + 32, sprite.y + 28, -6, -4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 48, sprite.y + 28, 6, -4, 3,
                            true));
                } else if (sprite.ticks == 80) {
                    bullets.addElement(new ValueHolder(110, base.x + 32, sprite.y + 28, -4, -6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.x + 48, sprite.y + 28, 4, -6, 3,
                            true));

                    // on the second pass through the rotation, jump ahead to 161
                    if (loopPhase) {
                        // On the second pass only. loopPhase was set when ticks reached 161, so
                        // clearing it and jumping to 161 sends the next frame to 162 and on to the
                        // reset at 181. Because ticks is reassigned here, the later checks for 80
                        // see 161, so the effect pair at 80 appears on the first pass only.
                        loopPhase = false;
                        sprite.ticks = 161;
                    }

                } else if (sprite.ticks == 92 || sprite.ticks == 94 || sprite.ticks == 96 ||
                        sprite.ticks == 99 || sprite.ticks == 101 || sprite.ticks == 103 || sprite.ticks == 106 || sprite.ticks == 108 || sprite.ticks == 110) {
                    // two shots aimed at the player
                    moveSpeed = 7;
                    // dy subtracts 60 to match the spawn at y + 60. dx adds 8 and subtracts
                    // 85 to match the spawns at x - 8 and x + 85, so each shot is aimed
                    // from its own start.
                    dy = (player.y + (player.height / 2)) - sprite.y - 60;
                    dx = (player.x + (player.width / 2)) - sprite.x + 8;
                    setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
                    bullets.addElement(new ValueHolder(110, sprite.x - 8, sprite.y + 60, sprite.dx,
                            sprite.dy, 3, true));

                    dx = (player.x + (player.width / 2)) - sprite.x - 85;
                    setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
                    bullets.addElement(new ValueHolder(110, sprite.x + 85, sprite.y + 60, sprite.dx,
                            sprite.dy, 3, true));
                } else if (sprite.ticks == 161) {
                    // Replays the rotation once: the next frame is 65, and the ticks == 80 branch
                    // ends the replay. loopPhase is a field, so every sprite of this kind shares
                    // it.
                    sprite.ticks = 64;
                    loopPhase = true;
                } else if (sprite.ticks == 181) {
                    // Restarts just after the entry descent. The next frame is 31, which fires the
                    // 31-33 volley again.
                    sprite.ticks = 30;
                }

                if (sprite.ticks >= 129 && sprite.ticks <= 134
                        || sprite.ticks >= 147 && sprite.ticks <= 152) {//move to left
                    // The sprite goes left for 12 frames, right for 12, then left again, at 7 per
                    // frame: 6 x -7 + 12 x 7 + 6 x -7 = 0, so it ends the sway where it started.
                    sprite.x = sprite.x - 7;
                } else if (sprite.ticks >= 135 && sprite.ticks <= 146)
                    sprite.x = sprite.x + 7;

                // Effect pairs at base; 83 and 131 come three frames after the 80 and 128 frames.
                if (sprite.ticks == 80 || sprite.ticks == 83 || sprite.ticks == 128 || sprite.ticks == 131) {
                    effectList.addElement(new ValueHolder(102, base.x + 32, base.y + 28,
                            0, 0, 3, 0, 0, 14, 14, 0, 0));
                    effectList.addElement(new ValueHolder(102, base.x + 48, base.y + 28,
                            0, 0, 3, 0, 0, 14, 14, 0, 0));
                }
                break;

            default:
                break;
        }
    }

  Image image;
  /**
   * shotSpeed, aimDx and aimDy are shared scratch fields for all sprites, and their values carry
   * over between calls.
   */
  int shotSpeed = 0;
  int aimDx = 0;
  int aimDy = 0;
  /**
   * Fire timings are multiples of this. With 10, an age of 200 calls stops types 31, 41 and 42
   * from firing.
   */
  int tickRate = 10;
  int burstToggle = 0;

  /**
   * Each call advances one sprite's fire timer by one step and appends any bullets or effects it
   * produces. player must be non-null before any aiming branch runs. sprite.dx and sprite.dy
   * double as the velocity given to new bullets.
   */
  public void updateEnemyFire(ValueHolder sprite) {
    if (sprite.kind == 31) {
      if (sprite.tango > 0) {
        return;
      }
      // While delay is positive or age has reached the limit, the counter does not advance.
      if (sprite.age >= 20 * framesPerShot) {
        return;
      }
      // pick the facing frame from the angle to the player
      if (sprite.ticks == 0 || sprite.ticks == 43) {
        dx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
        dy = player.y + player.height / 2 - sprite.y - sprite.height / 2;
        if (dy >= 0) {
          // The slope is scaled by 10000 so it can be compared with tanTable entries in integers.
          // The dx != 0 test avoids division by zero, and a player straight below gets frame 2.
          if (dx != 0 && Math.abs(dy * 10000 / dx) <= TrigTables.tanTable[73]) {
            if (Math.abs(dy * 10000 / dx) > TrigTables.tanTable[25]) {
              if (dx > 0) {
                sprite.hotel = 3;
              } else {
                sprite.hotel = 1;
              }
            } else if (dx > 0) {
              sprite.hotel = 4;
            } else {
              sprite.hotel = 0;
            }
          } else {
            sprite.hotel = 2;
          }
        } else if (dx == 0) {
          sprite.hotel = 5;
        } else if (Math.abs(dy / dx) < 1) {
          if (dx > 0) {
            sprite.hotel = 4;
          } else {
            sprite.hotel = 0;
          }
        } else {
          sprite.hotel = 5;
        }
      }
      // Each burst is four shots: even counts 0-6 and odd counts 43-49. Aim is taken only on the
      // first shot of a burst, so the other three reuse sprite.dx and sprite.dy.
      if (sprite.ticks % 2 == 0 && sprite.ticks <= 6 || sprite.ticks % 2 == 1 && sprite.ticks >= 43 && sprite.ticks <= 49) {
        if (sprite.ticks == 0 || sprite.ticks == 43) {
          if (sprite.weaponLevel == 1) {
            moveSpeed = 5;
          } else {
            moveSpeed = 7;
          }
          dx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
          // Bullet aim is measured from near the sprite's bottom edge, not its centre as in the
          // facing test.
          dy = player.y + player.height / 2 - sprite.y - sprite.height + 5;
          setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
        }
        // The muzzle moves 4 px per facing frame, so the frame must be chosen above before this
        // shot.
        bullets.addElement(new ValueHolder(101, sprite.x + sprite.hotel * 4, sprite.y + sprite.height - 10, sprite.dx, sprite.dy, 3, true));
      } else if (sprite.ticks == 23 || sprite.ticks == 27) {
        effectList.addElement(new ValueHolder(102, sprite.x, sprite.y + 30, 0, 0, 3, 0, 0, 14, 14, 0, 0));
        effectList.addElement(new ValueHolder(102, sprite.x + 10, sprite.y + 30, 0, 0, 3, 0, 0, 14, 14, 0, 0));
      }
      // This must run after the burst block, so that at 43 the side pair uses the velocity just
      // aimed; at 46 it reuses that same velocity. Mostly horizontal shots split by dy ±1, others
      // by dx ±1. The dx != 0 test avoids integer division by zero.
      if (sprite.ticks == 43 || sprite.ticks == 46) {
        if (sprite.dx != 0 && Math.abs(sprite.dy / sprite.dx) < 1) {
          bullets.addElement(new ValueHolder(101, sprite.x + 6, sprite.y + 16, sprite.dx, sprite.dy - 1, 3, true));
          bullets.addElement(new ValueHolder(101, sprite.x + 6, sprite.y + 16, sprite.dx, sprite.dy + 1, 3, true));
        } else {
          bullets.addElement(new ValueHolder(101, sprite.x + 6, sprite.y + 16, sprite.dx - 1, sprite.dy, 3, true));
          bullets.addElement(new ValueHolder(101, sprite.x + 6, sprite.y + 16, sprite.dx + 1, sprite.dy, 3, true));
        }
      }
      sprite.ticks++;
      // One full pattern is 68 calls.
      if (sprite.ticks == 68) {
        sprite.ticks = 0;
      }
    } else if (sprite.kind == 33) {
      // A counter of -1 stops this sprite's fire in this method.
      if (sprite.ticks == -1) {
        return;
      }
      // The counter is incremented before the tests. With framesPerShot 10: the first 14 calls are
      // idle, pairs fire at 15 and 16, aimed volleys at 56 and 59, and 89 jumps back to 15.
      sprite.ticks++;
      if (sprite.ticks < 15) {
        return;
      }
      if (sprite.ticks == 15) {
        bullets.addElement(new ValueHolder(101, sprite.x + 5, sprite.y + 53, 0, 7, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 11, sprite.y + 53, 0, 7, 3, true));
      } else if (sprite.ticks == 16) {
        bullets.addElement(new ValueHolder(101, sprite.x + 3, sprite.y + 47, 0, 7, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 13, sprite.y + 47, 0, 7, 3, true));
      } else if (sprite.ticks != 4 * framesPerShot + 16 && sprite.ticks != 4 * framesPerShot + 19) {
        if (sprite.ticks == 7 * framesPerShot + 19) {
          sprite.ticks = 15;
        }
      } else {
        moveSpeed = 8;
        dy = player.y + player.height / 2 - sprite.y - sprite.height - 8;
        dx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
        setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
        bullets.addElement(new ValueHolder(101, sprite.x + 5, sprite.y + 53, sprite.dx, sprite.dy, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 3, sprite.y + 47, sprite.dx, sprite.dy, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 11, sprite.y + 53, sprite.dx, sprite.dy, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 13, sprite.y + 47, sprite.dx, sprite.dy, 3, true));
      }
    } else if (sprite.kind >= 34 && sprite.kind <= 37) {
      // This check runs before the wrap below, so only the starting zero becomes 4. Later zeros
      // come from the modulo and still fire. For example, on level 2 a counter of 20 wraps to 0
      // and shoots.
      if (sprite.kind == 37 && sprite.ticks == 0) {
        sprite.ticks = 4;
      }
      if (sprite.weaponLevel != 1 && sprite.weaponLevel != 3) {
        if (sprite.weaponLevel == 2 || sprite.weaponLevel == 4) {
          // Levels 2 and 4 repeat every 2 * framesPerShot calls, and levels 1 and 3 every 4 * framesPerShot.
          // Any other level never wraps, so it fires at most once.
          sprite.ticks %= 2 * framesPerShot;
        }
      } else {
        sprite.ticks %= 4 * framesPerShot;
      }
      if (sprite.ticks == 0 || (sprite.weaponLevel == 3 || sprite.weaponLevel == 4) && sprite.ticks == 3) {
        moveSpeed = 8;
        dx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
        dy = player.y + player.height / 2 - sprite.y - sprite.height;
        if (dy > 0) {
          // Direction and frame are set only at counter 0. The level 3/4 shot at counter 3 reuses
          // them, but still requires dy > 0 at that moment.
          if (sprite.ticks == 0) {
            if (dx == 0) {
              setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
            } else if (Math.abs(dy / dx) >= 1) {
              setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
            } else {
              if (dx > 0) {
                sprite.dx = 5;
              } else {
                sprite.dx = -5;
              }
              sprite.dy = 5;
            }
            if (dx == 0) {
              sprite.hotel = 1;
            } else if (Math.abs(dy * 10000 / dx) > TrigTables.tanTable[75]) {
              sprite.hotel = 1;
            } else if (dx > 0) {
              sprite.hotel = 0;
            } else {
              sprite.hotel = 2;
            }
          }
          // Frames 0, 1 and 2 put the muzzle at x+13, x+7 and x+1.
          bullets.addElement(new ValueHolder(101, sprite.x + 13 - sprite.hotel * 6, sprite.y + sprite.height - 5, sprite.dx, sprite.dy, 3, true));
        }
      }
      sprite.ticks++;
    } else if (sprite.kind == 38) {
      // Velocities are reset by level on every call; any other level keeps the dx and dy the
      // sprite already had.
      if (sprite.weaponLevel == 1) {
        sprite.dx = 3;
        sprite.dy = 6;
      } else if (sprite.weaponLevel == 2) {
        sprite.dx = 4;
        sprite.dy = 8;
      } else if (sprite.weaponLevel == 3) {
        sprite.dx = 3;
        sprite.dy = 7;
      } else if (sprite.weaponLevel == 4) {
        sprite.dx = 4;
        sprite.dy = 9;
      }
      if (sprite.ticks == 0) {
        bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, -sprite.dx, sprite.dy - 1, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, 0, sprite.dy, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy - 1, 3, true));
      } else if (sprite.ticks == 3 && (sprite.weaponLevel == 3 || sprite.weaponLevel == 4)) {
        bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, -sprite.dx, sprite.dy - 1, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, 0, sprite.dy, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy - 1, 3, true));
      }
      sprite.ticks++;
      // The reset happens only after passing 4 * framesPerShot, so with framesPerShot 10 the counter runs
      // 0..40: one fan every 41 calls.
      if (sprite.ticks > 4 * framesPerShot) {
        sprite.ticks = 0;
      }
    } else if (sprite.kind == 39) {
      // Effects appear only at 0. The cycle is 6 * framesPerShot calls on level 1 and 4 * framesPerShot on
      // level 2; other levels never return to 0.
      if (sprite.ticks == 0) {
        sprite.ticks++;
        effectList.addElement(new ValueHolder(102, sprite.x + 4, sprite.y + sprite.height - 8, 0, 0, 3, 0, 0, 14, 14, 0, 0));
        effectList.addElement(new ValueHolder(102, sprite.x + 23, sprite.y + sprite.height - 8, 0, 0, 3, 0, 0, 14, 14, 0, 0));
      } else {
        sprite.ticks++;
        if (sprite.weaponLevel == 1 && sprite.ticks == 6 * framesPerShot) {
          sprite.ticks = 0;
        } else if (sprite.weaponLevel == 2 && sprite.ticks == 4 * framesPerShot) {
          sprite.ticks = 0;
        }
      }
    } else if (sprite.kind == 41) {
      if (sprite.tango > 0) {
        return;
      }
      if (sprite.age >= 20 * framesPerShot) {
        return;
      }
      // Tests see the value after the increment. 77 resets to 0, so the next call fires the
      // straight pair at 1.
      sprite.ticks++;
      if (sprite.ticks != 1 && sprite.ticks != 3 && sprite.ticks != 5) {
        if (sprite.ticks != 12 && sprite.ticks != 15 && sprite.ticks != 18 && sprite.ticks != 21) {
          if (sprite.ticks == 31) {
            bullets.addElement(new ValueHolder(101, sprite.x + 24, sprite.y + 22, -3, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 35, sprite.y + 22, -3, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 13, sprite.y + 22, -3, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 46, sprite.y + 22, -3, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 24, sprite.y + 22, 3, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 35, sprite.y + 22, 3, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 13, sprite.y + 22, 3, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 46, sprite.y + 22, 3, 6, 3, true));
          } else if (sprite.ticks == 51) {
            bullets.addElement(new ValueHolder(101, sprite.x + 15, sprite.y + 20, -5, 5, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 16, sprite.y + 20, -4, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 16, sprite.y + 17, -3, 7, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 15, sprite.y + 22, -1, 7, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 15, sprite.y + 20, 3, 7, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 44, sprite.y + 20, 5, 5, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 45, sprite.y + 20, 4, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 45, sprite.y + 17, 3, 7, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 44, sprite.y + 22, 1, 7, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 44, sprite.y + 20, -3, 7, 3, true));
          } else if (sprite.ticks == 77) {
            sprite.ticks = 0;
          }
        } else {
          if (sprite.weaponLevel == 2) {
            // Level 2 skips the aimed volley. The next call increments to 31 and fires the
            // eight-bullet spread straight away.
            sprite.ticks = 30;
            return;
          }
          if (sprite.ticks == 12) {
            moveSpeed = 7;
            dy = player.y + player.height / 2 - sprite.y - 20;
            dx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
            setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
          }
          bullets.addElement(new ValueHolder(101, sprite.x + 17, sprite.y + 20, sprite.dx, sprite.dy, 3, true));
          bullets.addElement(new ValueHolder(101, sprite.x + 42, sprite.y + 20, sprite.dx, sprite.dy, 3, true));
          bullets.addElement(new ValueHolder(101, sprite.x + 24, sprite.y + 22, sprite.dx, sprite.dy, 3, true));
          bullets.addElement(new ValueHolder(101, sprite.x + 35, sprite.y + 22, sprite.dx, sprite.dy, 3, true));
        }
      } else {
        if (sprite.weaponLevel == 1) {
          moveSpeed = 6;
        } else {
          moveSpeed = 7;
        }
        bullets.addElement(new ValueHolder(101, sprite.x + 24, sprite.y + 22, 0, moveSpeed, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 35, sprite.y + 22, 0, moveSpeed, 3, true));
      }
    } else if (sprite.kind == 42) {
      if (sprite.tango > 0) {
        return;
      }
      if (sprite.age >= 20 * framesPerShot) {
        return;
      }
      sprite.ticks++;
      if (sprite.ticks != 1 && sprite.ticks != 11) {
        if (sprite.ticks == 12) {
          // Inserted at index 0, these four entries come before everything already in effectList.
          effectList.insertElementAt(new ValueHolder(45, sprite.x, sprite.y + 12, 0, 0, 0, 0, 18, 20, 2, 0, 3, 17, 23, 0, 0, 0),
              0);
          effectList.insertElementAt(new ValueHolder(45, sprite.x + 22, sprite.y + 12, 0, 0, 0, 0, 18, 21, 2, 0, 3, 17, 23, 0, 0,
              0), 0);
          effectList.insertElementAt(new ValueHolder(45, sprite.x, sprite.y + 29, 0, 0, 0, 0, 18, 20, 2, 0, 3, 17, 23, 0, 0, 0),
              0);
          effectList.insertElementAt(new ValueHolder(45, sprite.x + 22, sprite.y + 29, 0, 0, 0, 0, 18, 21, 2, 0, 3, 17, 23, 0, 0,
              0), 0);
        } else if (sprite.ticks != 30 && sprite.ticks != 45) {
          // 63 jumps back to 29, so the next call reaches 30. Counts 1, 11 and 12 happen only on
          // the first pass.
          if (sprite.ticks == 63) {
            sprite.ticks = 29;
          }
        } else {
          if (sprite.ticks == 30) {
            moveSpeed = 12;
          } else {
            moveSpeed = 26;
          }
          // moveSpeed is borrowed here as a y offset. The 20 or 34 it ends on stays in the field
          // for any later branch that reads it without setting it.
          effectList.addElement(new ValueHolder(102, sprite.x + 10, sprite.y + moveSpeed, 0, 0, 3, 0, 0, 14, 14, 0, 0));
          effectList.addElement(new ValueHolder(102, sprite.x + 19, sprite.y + moveSpeed, 0, 0, 3, 0, 0, 14, 14, 0, 0));
          if (sprite.ticks == 30) {
            moveSpeed = 20;
          } else {
            moveSpeed = 34;
          }
          effectList.addElement(new ValueHolder(102, sprite.x + 10, sprite.y + moveSpeed, 0, 0, 3, 0, 0, 14, 14, 0, 0));
          effectList.addElement(new ValueHolder(102, sprite.x + 19, sprite.y + moveSpeed, 0, 0, 3, 0, 0, 14, 14, 0, 0));
        }
      } else {
        effectList.addElement(new ValueHolder(102, sprite.x + 10, sprite.y + 21, 0, 0, 3, 0, 0, 14, 14, 0, 0));
        effectList.addElement(new ValueHolder(102, sprite.x + 19, sprite.y + 21, 0, 0, 3, 0, 0, 14, 14, 0, 0));
      }
    } else if (sprite.kind == 43) {
      if (sprite.tango > 0) {
        return;
      }
      if (sprite.age >= 10 * framesPerShot) {
        return;
      }
      switch (sprite.weaponLevel) {
        case 1:
          if (sprite.ticks == 0) {
            sprite.ticks++;
            dy = player.y + player.height / 2 - sprite.y - sprite.height - 8;
            dx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
            // moveSpeed is not set in this branch, so the speed is whatever the last branch left
            // in the shared field.
            setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
            bullets.addElement(new ValueHolder(101, sprite.x + 4, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
            break;
          }
          if (sprite.ticks == 2) {
            sprite.ticks++;
            bullets.addElement(new ValueHolder(101, sprite.x + 4, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
            break;
          }
          // Level 1 cycle: fire at 0 and 2, aiming only at 0, and reset when the counter reaches
          // 23 with framesPerShot 10.
          if (sprite.ticks <= 2 * framesPerShot + 3) {
            sprite.ticks++;
            if (sprite.ticks == 2 * framesPerShot + 3) {
              sprite.ticks = 0;
            }
          }
          break;
        case 2:
        case 3:
          if (sprite.ticks == 0) {
            sprite.ticks++;
            effectList.addElement(new ValueHolder(102, sprite.x + 4, sprite.y + sprite.height - 8, 0, 0, 3, 0, 0, 14, 14, 0, 0));
            effectList.addElement(new ValueHolder(102, sprite.x + 23, sprite.y + sprite.height - 8, 0, 0, 3, 0, 0, 14, 14, 0, 0));
            break;
          }
          if (sprite.ticks < 2 * framesPerShot) {
            sprite.ticks++;
            break;
          }
          // With framesPerShot 10: aim at 21, fire pairs at 21 and 23, and on level 3 also at 25 and
          // 27. Level 3 resets at 47, level 2 at 43.
          if (sprite.ticks <= 4 * framesPerShot + 7) {
            sprite.ticks++;
            if (sprite.ticks == 2 * framesPerShot + 1) {
              dy = player.y + player.height / 2 - sprite.y - sprite.height - 8;
              dx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
              setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
              bullets.addElement(new ValueHolder(101, sprite.x + 4, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
              bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
              break;
            }
            if (sprite.ticks == 2 * framesPerShot + 3) {
              bullets.addElement(new ValueHolder(101, sprite.x + 4, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
              bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
              break;
            }
            if (sprite.weaponLevel == 3) {
              if (sprite.ticks == 2 * framesPerShot + 5) {
                bullets.addElement(new ValueHolder(101, sprite.x + 4, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
                bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
                break;
              }
              if (sprite.ticks == 2 * framesPerShot + 7) {
                bullets.addElement(new ValueHolder(101, sprite.x + 4, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
                bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
                break;
              }
              if (sprite.ticks == 4 * framesPerShot + 7) {
                sprite.ticks = 0;
              }
              break;
            }
            if (sprite.ticks == 4 * framesPerShot + 3) {
              sprite.ticks = 0;
            }
          }
          break;
        default:
          break;
      }
    } else if (sprite.kind == 44) {
      if (sprite.tango > 0) {
        return;
      }
      if (sprite.age >= 10 * framesPerShot) {
        return;
      }
      if (sprite.ticks == 0) {
        sprite.ticks++;
        bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height, -3, 7, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height, 0, 7, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height, 3, 7, 3, true));
      } else {
        // Level 1 waits until 3 * framesPerShot before the volley, other levels until 2 * framesPerShot.
        if (sprite.weaponLevel == 1 && sprite.ticks < 3 * framesPerShot || sprite.ticks < 2 * framesPerShot && sprite.weaponLevel != 1) {
          sprite.ticks++;
          return;
        }
        if (sprite.weaponLevel == 1 && sprite.ticks == 3 * framesPerShot || sprite.ticks == 2 * framesPerShot) {
          sprite.ticks++;
          dy = player.y + player.height / 2 - sprite.y - sprite.height + 10;
          dx = player.x + player.width / 2 - sprite.x - 11;
          if (sprite.weaponLevel == 3) {
            // As in type 43, the speed comes from the value moveSpeed already holds.
            setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
            bullets.addElement(new ValueHolder(101, sprite.x + 6, sprite.y + sprite.height - 10, sprite.dx, sprite.dy, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 13, sprite.y + sprite.height - 10, sprite.dx, sprite.dy, 3, true));
          } else {
            setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
            bullets.addElement(new ValueHolder(101, sprite.x + sprite.width / 4, sprite.y + sprite.height - 10, sprite.dx, sprite.dy, 3, true));
          }
          // For the second gun only dx is recomputed; dy is reused. Afterwards sprite.dx and
          // sprite.dy hold this second aim.
          dx = player.x + player.width / 2 - sprite.x - 36;
          if (sprite.weaponLevel == 3) {
            setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
            bullets.addElement(new ValueHolder(101, sprite.x + 30, sprite.y + sprite.height - 10, sprite.dx, sprite.dy, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 37, sprite.y + sprite.height - 10, sprite.dx, sprite.dy, 3, true));
          } else {
            setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
            bullets.addElement(new ValueHolder(101, sprite.x + sprite.width * 3 / 4, sprite.y + sprite.height - 10, sprite.dx, sprite.dy, 3,
                true));
          }
        } else if (sprite.weaponLevel == 1 && sprite.ticks <= 5 * framesPerShot) {
          sprite.ticks++;
          if (sprite.ticks == 4 * framesPerShot) {
            sprite.ticks = 0;
          }
        } else if (sprite.weaponLevel != 1 && sprite.ticks <= 3 * framesPerShot) {
          sprite.ticks++;
          if (sprite.ticks == 3 * framesPerShot) {
            // every other cycle repeats the aimed volley once more
            if (burstToggle != 0) {
              sprite.ticks = 0;
              burstToggle = 0;
            } else if (burstToggle == 0) {
              sprite.ticks = 2 * framesPerShot;
              burstToggle++;
            }
          }
        }
      }
    } else if (sprite.kind >= 45 && sprite.kind <= 48) {
      // The counter counts up from 0 and the first 14 calls do nothing. -1 marks the shot as done,
      // and level 1 never fires.
      if (sprite.ticks >= 0) {
        sprite.ticks++;
        if (sprite.ticks < 15) {
          return;
        }
      }
      if (sprite.ticks == -1 || sprite.weaponLevel == 1) {
        return;
      }
      // Worked example for the follow-up shot: -2 becomes -3 and returns, -3 becomes -4 and
      // returns, -4 becomes -5 and falls through to fire. The branch below then sets -1, so the
      // second shot comes three calls after the first.
      if (sprite.ticks < -1) {
        sprite.ticks--;
        if (sprite.ticks >= -4) {
          return;
        }
      }
      dx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
      dy = player.y + player.height / 2 - sprite.y - sprite.height - 3;
      // Speed by level: 2/6 gives 6, 3/7 gives 8, 4/8 gives 10, 5/9 gives 12. Other levels leave
      // moveSpeed unchanged.
      if (sprite.weaponLevel != 2 && sprite.weaponLevel != 6) {
        if (sprite.weaponLevel != 3 && sprite.weaponLevel != 7) {
          if (sprite.weaponLevel != 4 && sprite.weaponLevel != 8) {
            if (sprite.weaponLevel == 5 || sprite.weaponLevel == 9) {
              moveSpeed = 12;
            }
          } else {
            moveSpeed = 10;
          }
        } else {
          moveSpeed = 8;
        }
      } else {
        moveSpeed = 6;
      }
      if (sprite.kind != 45 && sprite.kind != 46) {
        if (sprite.kind == 47 || sprite.kind == 48) {
          // Each bullet copies sprite.dx and sprite.dy right after its own aimAt call with a
          // different fifth argument, so each call must stay just before its add.
          switch (sprite.weaponLevel) {
            case 2:
            case 3:
            case 4:
            case 5:
              setVelocityFromAngle(sprite, moveSpeed, dx, dy, -15, 1);
              bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy, 3, true));
              setVelocityFromAngle(sprite, moveSpeed, dx, dy, 15, 1);
              bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy, 3, true));
              sprite.ticks = -1;
              break;
            case 6:
            case 7:
            case 8:
            case 9:
              setVelocityFromAngle(sprite, moveSpeed, dx, dy, -20, 1);
              bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy, 3, true));
              setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
              bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy, 3, true));
              setVelocityFromAngle(sprite, moveSpeed, dx, dy, 20, 1);
              bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy, 3, true));
              sprite.ticks = -1;
              break;
            default:
              break;
          }
        }
      } else {
        setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
        switch (sprite.weaponLevel) {
          case 2:
          case 3:
          case 4:
          case 5:
            bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy, 3, true));
            sprite.ticks = -1;
            break;
          case 6:
          case 7:
          case 8:
          case 9:
            bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy, 3, true));
            // a second shot follows a few ticks later
            if (sprite.ticks > 0) {
              sprite.ticks = -2;
              break;
            }
            sprite.ticks = -1;
            break;
          default:
            break;
        }
      }
    } else if (sprite.kind == 49) {
      if (sprite.tango > 0) {
        return;
      }
      if (sprite.age >= 15 * framesPerShot) {
        return;
      }
      // Tests see the value before the increment at the end. The fan fires at 0 and 9, and aim is
      // retaken at 28, 34 and 40, each shared by a pair. At 62 (framesPerShot 10) the counter becomes
      // -1, and the increment returns it to 0 so the fan fires on the next call.
      if (sprite.ticks != 0 && sprite.ticks != 9) {
        if (sprite.ticks != 28 && sprite.ticks != 30 && sprite.ticks != 34 && sprite.ticks != 36 && sprite.ticks != 40 && sprite.ticks != 42) {
          if (sprite.ticks >= 42 + 2 * framesPerShot) {
            sprite.ticks = -1;
          }
        } else {
          if (sprite.ticks == 28 || sprite.ticks == 34 || sprite.ticks == 40) {
            if (sprite.weaponLevel == 3) {
              moveSpeed = 8;
            } else {
              moveSpeed = 6;
            }
            dy = player.y + player.height / 2 - sprite.y - sprite.height - 5;
            dx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
            setVelocityFromAngle(sprite, moveSpeed, dx, dy, 0, 1);
          }
          bullets.addElement(new ValueHolder(101, sprite.x + 6, sprite.y + sprite.height - 5, sprite.dx, sprite.dy, 3, true));
          bullets.addElement(new ValueHolder(101, sprite.x + 18, sprite.y + sprite.height - 5, sprite.dx, sprite.dy, 3, true));
        }
      } else {
        bullets.addElement(new ValueHolder(101, sprite.x + 12, sprite.y + sprite.height, -2, 7, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 12, sprite.y + sprite.height - 2, 0, 8, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 12, sprite.y + sprite.height, 2, 7, 3, true));
        if (sprite.weaponLevel != 1) {
          bullets.addElement(new ValueHolder(101, sprite.x + 12, sprite.y + sprite.height, -3, 6, 3, true));
          bullets.addElement(new ValueHolder(101, sprite.x + 12, sprite.y + sprite.height, 3, 6, 3, true));
        }
      }
      sprite.ticks++;
    }
  }


    
    public void updateGame() {
        Object bomb = null;
        ValueHolder item = null;
        int potentialSpawn = 0;
        
        // On the bombTimer 2 frame every enemy and effect loses 80, and the base loses 240 or
        // 350 when present and alive. The method then returns, so no shot is tested that frame.
        if(bombTimer == 2){
            for(int i = 0; i < enemies.size(); i++){ //damage every enemy
                item = ((ValueHolder)enemies.elementAt(i));
                item.hp -= 80;
                item.golf = 1;
            }
            for(int i = 0; i < effectList.size(); i++){ //damage every effect
                item = ((ValueHolder)effectList.elementAt(i));
                item.hp -= 80;
                item.golf = 1;
                if(item.kind == 46 || item.kind == 48){
                    // nextInt()%4 lies in -3..3, so Math.abs gives 0..3. The roll is kept in the
                    // shared column field. Effects 46 and 48 drop a 96 item at their centre
                    // whatever their hp becomes.
                    column = Math.abs(random.nextInt()%4); 
                    bullets.addElement(new ValueHolder(96, item.x + item.width/2, item.y + item.height/2, 0,0,0,0, 1, column, 0, column, 0, 15, 15, 0, 0,0));
                }
            }
            // With the default screenHeight of 220 the cutoff is scrollPosition 440.
            if(scrollPosition <= 2 * screenHeight && level%2 == 0 && base.hp > 0){ //the base only takes part on even levels
                if(level == 2 || level == 6){
                    base.hp -= 240;
                }
                else base.hp -= 350;
                // Base kind 200 scores 3000, 300 scores 3500, 400 scores 4000 and 500 scores
                // 5000; any other kind scores nothing.
                if(base.hp <= 0){
                    if(base.kind == 400){
                        score+= 4000;
                    }
                    else if(base.kind == 500){
                        score+= 5000;
                    }
                    else if(base.kind == 200){
                        score+= 3000;
                    }
                    else if(base.kind == 300){
                        score+= 3500;
                    }
                }
            }
            return;
        }
        
        for(int k = 0; k < effectSprites.size(); k++){
            item = ((ValueHolder)effectSprites.elementAt(k));
            // The base box reaches 4 to the left of base.x. base.hp > 0 is checked first,
            // so a base already at 0 is not hit again and scores only once here.
            if(scrollPosition <= 2 * screenHeight && level%2 == 0 && item.x+4 >= base.x && item.x <= base.x+base.width && base.hp > 0 && item.y >= base.y && item.y <= base.y+base.height){
                //shots in the lower corners of the 500 base miss it and are not checked any further
                if(base.kind == 500 && 
                        (item.x <= base.x + 11 && item.y > base.y + 60 ||
                        item.x <= base.x + 16 && item.y > base.y + 65 ||
                        item.x <= base.x + 23 && item.y > base.y + 71 ||
                        item.x >= base.x + 62 && item.y > base.y + 71 ||
                        item.x >= base.x + 70 && item.y > base.y + 68 ||
                        item.x >= base.x + 76 && item.y > base.y + 60 )){
                    continue;
                }
                else{                                    
                    // A 105 or 106 shot with hp left spends all of it in one hit. Its hp and
                    // golf go to 0 and the base loses 6 or 4, but the shot stays enabled, so it is
                    // still tested against enemies and effects below. From then on hp is 0, so
                    // its next hit takes the else branch: it deals papa and is disabled.
                    if((item.kind == 105 || item.kind == 106) && item.hp > 0){
                        item.hp = 0;
                        item.golf = 0;
                        if(item.kind == 105){
                            base.hp -= 6;
                        }
                        else base.hp -= 4;
                        if(base.hp <= 0){
                            if(base.kind == 400){
                                score+= 4000;
                            }
                            else if(base.kind == 500){
                                score+= 5000;
                            }
                            else if(base.kind == 200){
                                score+= 3000;
                            }
                            else if(base.kind == 300){
                                score+= 3500;
                            }
                        } 
                    }
                    else{
                        // Any other shot deals papa and is disabled, which skips the enemy and
                        // effect checks below.
                        base.hp -= item.papa;
                        item.enabled = false; 
                        if(base.hp <= 0){
                            if(base.kind == 400){
                                score+= 4000;
                            }
                            else if(base.kind == 500){
                                score+= 5000;
                            }
                            else if(base.kind == 200){
                                score+= 3000;
                            }
                            else if(base.kind == 300){
                                score+= 3500;
                            }
                        }            
                    }
                }
            }
            
            if(item.enabled){  
                for(int j = 0; j < enemies.size(); j++){
                    // Skipped here: enemies whose bottom (y+height) is at or below 10, kind
                    // 37 with age at or below 6, and enemies already at hp 0 or less. The
                    // last keeps a dead enemy from dropping or scoring twice.
                    if((((ValueHolder)enemies.elementAt(j)).y + ((ValueHolder)enemies.elementAt(j)).height <= 10) || (((ValueHolder)enemies.elementAt(j)).kind == 37 && ((ValueHolder)enemies.elementAt(j)).age <= 6) || ((ValueHolder)enemies.elementAt(j)).hp <= 0) continue;
                    // The shot top must be at or above the enemy bottom and the shot middle
                    // (y+height/2) at or below the enemy top. x may lie from 6 left of
                    // the enemy to its right edge.
                    if(item.y <= ((ValueHolder)enemies.elementAt(j)).y + ((ValueHolder)enemies.elementAt(j)).height && item.y + item.height/2 >= ((ValueHolder)enemies.elementAt(j)).y && (item.x + 6 >= (((ValueHolder)enemies.elementAt(j)).x) && (item.x <= (((ValueHolder)enemies.elementAt(j)).x + ((ValueHolder)enemies.elementAt(j)).width) ))){
                        if((item.kind == 105 || item.kind == 106) && item.hp > 0){
                            item.hp = 0;
                            item.golf = 0;
                            if(item.kind == 105){
                                ((ValueHolder)enemies.elementAt(j)).hp -= 6;
                            }
                            else ((ValueHolder)enemies.elementAt(j)).hp -= 4;
                            
                        } 
                        else{
                            ((ValueHolder)enemies.elementAt(j)).hp -= item.papa;
                            item.enabled = false;
                        }
                        if(((ValueHolder)enemies.elementAt(j)).hp <= 0){
                            //roll for a drop
                            column = Math.abs(random.nextInt()%100);
                            potentialSpawn = 0;
                            if(((ValueHolder)enemies.elementAt(j)).kind >= 33 && ((ValueHolder)enemies.elementAt(j)).kind <= 39){
                                if(column >= 0 && column <= 15){
                                    potentialSpawn = 150;
                                }
                                else if(column >= 16 && column <= 23){
                                    potentialSpawn = 151;
                                }
                                else if(column >= 24 && column <= 27){
                                    potentialSpawn = 152;
                                }
                                else if(column == 28 || column == 29){
                                    potentialSpawn = 153;
                                }
                            }
                            else if(((ValueHolder)enemies.elementAt(j)).kind == 31){
                                // Kind 31 drops 151 at 14%, 152 at 8%, 153 at 5%, 96 at 8%, 97 at
                                // 5%, and nothing at 60%.
                                if(column >= 0 && column <= 13){
                                    potentialSpawn = 151;
                                }
                                else if(column >= 14 && column <= 21){
                                    potentialSpawn = 152;
                                }
                                else if(column >= 22 && column <= 26){
                                    potentialSpawn = 153;
                                }
                                else if(column >= 27 && column <= 34){
                                    potentialSpawn = 96; 
                                }
                                else if(column >= 35 && column <= 39){
                                    potentialSpawn = 97; 
                                }
                            }
                            else if(((ValueHolder)enemies.elementAt(j)).kind == 32){
                                // Kind 32 drops 152 at 15%, 153 at 9%, 98 at 8%, 96 at 8%, 97 at
                                // 5%, and nothing at 55%.
                                if(column >= 0 && column <= 14){
                                    potentialSpawn = 152;
                                }
                                else if(column >= 15 && column <= 23){
                                    potentialSpawn = 153;
                                }
                                else if(column >= 24 && column <= 31){
                                    potentialSpawn = 98; 
                                }
                                else if(column >= 32 && column <= 39){
                                    potentialSpawn = 96; 
                                }
                                else if(column >= 40 && column <= 44){
                                    potentialSpawn = 97; 
                                }
                            }
                            // Drops 150..153 carry the current groundSpeed. Drops 96..98 take the
                            // roll mod 4 instead. A potentialSpawn of 0 fails both tests, so
                            // nothing spawns.
                            if(potentialSpawn >= 150 && potentialSpawn <= 153){
                                bullets.addElement(new ValueHolder(potentialSpawn, ((ValueHolder)enemies.elementAt(j)).x + ((ValueHolder)enemies.elementAt(j)).width/2, ((ValueHolder)enemies.elementAt(j)).y + ((ValueHolder)enemies.elementAt(j)).height/2, 0, groundSpeed, 0, true));
                            }
                            else if(potentialSpawn >= 96){
                                bullets.addElement(new ValueHolder(potentialSpawn, ((ValueHolder)enemies.elementAt(j)).x + ((ValueHolder)enemies.elementAt(j)).width/2, ((ValueHolder)enemies.elementAt(j)).y + ((ValueHolder)enemies.elementAt(j)).height/2, 0, 0, 0,0, 1, column%4, 0, 0, 0, 15, 15, 0, 0,0));
                            }
                            ((ValueHolder)enemies.elementAt(j)).golf = 0;
                            
                            //point values
                            if(((ValueHolder)enemies.elementAt(j)).kind == 31){
                                score += 1100;
                            }
                            else if(((ValueHolder)enemies.elementAt(j)).kind == 32){
                                score += 1200;
                            }
                            else if(((ValueHolder)enemies.elementAt(j)).kind == 33){
                                score += 450;
                            }
                            else if(((ValueHolder)enemies.elementAt(j)).kind == 38){
                                score += 150;
                            }
                            else if(((ValueHolder)enemies.elementAt(j)).kind == 39){
                                score += 250;
                            }
                            else if(((ValueHolder)enemies.elementAt(j)).kind >= 34 && ((ValueHolder)enemies.elementAt(j)).kind <= 37){
                                score += 280;
                            }
                        }
                        // A shot hits at most one enemy per frame, the first overlapping one in
                        // vector order.
                        break;
                    }
                }
                // Effects are tested only while the shot is still enabled, so an ordinary shot
                // that struck an enemy cannot also strike an effect in the same frame.
                if(item.enabled){
                    for(int jj = 0; jj < effectList.size(); jj++){
                        if((((ValueHolder)effectList.elementAt(jj)).y + ((ValueHolder)effectList.elementAt(jj)).height <= 10) || ((ValueHolder)effectList.elementAt(jj)).hp <= 0) continue;
                        // Same box test as for enemies, but with 4 pixels of left-hand leeway
                        // instead of 6.
                        if(item.y + item.height/2 >= ((ValueHolder)effectList.elementAt(jj)).y && item.y <= ((ValueHolder)effectList.elementAt(jj)).y + ((ValueHolder)effectList.elementAt(jj)).height && (item.x + 4 >= (((ValueHolder)effectList.elementAt(jj)).x) && (item.x <= (((ValueHolder)effectList.elementAt(jj)).x + ((ValueHolder)effectList.elementAt(jj)).width) ))){
                            if((item.kind == 105 || item.kind == 106) && item.hp > 0){
                                item.hp = 0;
                                item.golf = 0;
                                if(item.kind == 105){
                                    ((ValueHolder)effectList.elementAt(jj)).hp -= 6;
                                }
                                else ((ValueHolder)effectList.elementAt(jj)).hp -= 4;
                            } 
                            else{
                                ((ValueHolder)effectList.elementAt(jj)).hp -= item.papa;
                                item.enabled = false;
                            }
                            // Effects 43, 44 and 49 count every hit in golf. A kill resets golf to
                            // 0 just below.
                            if(((ValueHolder)effectList.elementAt(jj)).kind == 43 || ((ValueHolder)effectList.elementAt(jj)).kind == 44 || ((ValueHolder)effectList.elementAt(jj)).kind == 49){
                                ((ValueHolder)effectList.elementAt(jj)).golf++;
                            }
                            // Effects 102 and 103 reaching 0 give no drop and no points.
                            if(((ValueHolder)effectList.elementAt(jj)).hp <= 0 && ((ValueHolder)effectList.elementAt(jj)).kind != 102 && ((ValueHolder)effectList.elementAt(jj)).kind != 103){
                                //roll for a drop
                                column = Math.abs(random.nextInt()%100);
                                potentialSpawn = 0;
                                // Same percentages as enemies 33..39.
                                if(((ValueHolder)effectList.elementAt(jj)).kind >= 45 && ((ValueHolder)effectList.elementAt(jj)).kind <= 48){
                                    if(column >= 0 && column <= 15){
                                        potentialSpawn = 150;
                                    }
                                    else if(column >= 16 && column <= 23){
                                        potentialSpawn = 151;
                                    }
                                    else if(column >= 24 && column <= 27){
                                        potentialSpawn = 152;
                                    }
                                    else if(column == 28 || column == 29){
                                        potentialSpawn = 153;
                                    }
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).kind == 43 || ((ValueHolder)effectList.elementAt(jj)).kind == 44 || ((ValueHolder)effectList.elementAt(jj)).kind == 49){
                                    // Same percentages as enemy 31.
                                    if(column >= 0 && column <= 13){
                                        potentialSpawn = 151;
                                    }
                                    else if(column >= 14 && column <= 21){
                                        potentialSpawn = 152;
                                    }
                                    else if(column >= 22 && column <= 26){
                                        potentialSpawn = 153;
                                    }
                                    else if(column >= 27 && column <= 34){
                                        potentialSpawn = 96; 
                                    }
                                    else if(column >= 35 && column <= 39){
                                        potentialSpawn = 97; 
                                    }
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).kind == 41 || ((ValueHolder)effectList.elementAt(jj)).kind == 42){
                                    // Same percentages as enemy 32.
                                    if(column >= 0 && column <= 14){
                                        potentialSpawn = 152;
                                    }
                                    else if(column >= 15 && column <= 23){
                                        potentialSpawn = 153;
                                    }
                                    else if(column >= 24 && column <= 31){
                                        potentialSpawn = 98; 
                                    }
                                    else if(column >= 32 && column <= 39){
                                        potentialSpawn = 96; 
                                    }
                                    else if(column >= 40 && column <= 44){
                                        potentialSpawn = 97; 
                                    }
                                }
                                if(potentialSpawn >= 150 && potentialSpawn <= 153){
                                    bullets.addElement(new ValueHolder(potentialSpawn, ((ValueHolder)effectList.elementAt(jj)).x + ((ValueHolder)effectList.elementAt(jj)).width/2, ((ValueHolder)effectList.elementAt(jj)).y + ((ValueHolder)effectList.elementAt(jj)).height/2, 0, groundSpeed, 0, true));
                                }
                                else if(potentialSpawn >= 96){
                                    bullets.addElement(new ValueHolder(potentialSpawn, ((ValueHolder)effectList.elementAt(jj)).x + ((ValueHolder)effectList.elementAt(jj)).width/2, ((ValueHolder)effectList.elementAt(jj)).y + ((ValueHolder)effectList.elementAt(jj)).height/2, 0, 0, 0, 0, 1, column%4, 0, 0, 0, 15, 15, 0, 0, 0));
                                }
                                ((ValueHolder)effectList.elementAt(jj)).golf = 0;
                                //point values
                                if(((ValueHolder)effectList.elementAt(jj)).kind == 41){
                                    score+=1250;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).kind == 42){
                                    score+=1350;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).kind == 43){
                                    score+=700;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).kind == 44){
                                    score+=750;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).kind == 45){
                                    score+=170;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).kind == 46 || ((ValueHolder)effectList.elementAt(jj)).kind == 48){
                                    score+=170;
                                    // This drop comes on top of the roll above and overwrites
                                    // column, which the roll's drop has already used.
                                    column = Math.abs(random.nextInt()%4);
                                    bullets.addElement(new ValueHolder(96, ((ValueHolder)effectList.elementAt(jj)).x + ((ValueHolder)effectList.elementAt(jj)).width/2, ((ValueHolder)effectList.elementAt(jj)).y + ((ValueHolder)effectList.elementAt(jj)).height/2, 0,0,0,0, 1, column, 0, column, 0, 15, 15, 0, 0,0));
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).kind == 47){
                                    score+=180;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).kind == 49){
                                    score+=900;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).kind == 50){
                                    score+=225;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).kind == 51){
                                    score+=375;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).kind == 52){
                                    score+=525;
                                }
                            }
                            // One effect per shot per frame, as with enemies.
                            break;
                        }
                    }
                }
            }
        }
    }
    
    public int sign(int x){
        if(x < 0) return -1;
        else if(x > 0) return 1;
        else return 0;
    }
    // Sets the velocity of item from the direction (width, height) turned by multiplier degrees;
    // bomb chooses which pair of velocity fields is written.
    public void setVelocityFromAngle(ValueHolder item, int speed, int width, int height, int multiplier, int bomb){
        int angle = 0;
        long tangent = 0;
        int absAngle = 0;
        
        if(width != 0){
            // height*10000 is worked out in int, so |height| must stay below 214748. The division
            // truncates: height 5 and width 10 give 5000. Only the size of the ratio is looked up;
            // the signs come back through sign() at the end.
            tangent = Math.abs(height*10000/width);
        }
        else{
            absAngle = 90; //a width of 0 means an angle of 90 degrees
            speed -= 1;
        }
        
        //look up the angle whose tangent first reaches the ratio
        for(int t = 0; t < TrigTables.tanTable.length; t++){
            if(absAngle != 90 && tangent <= TrigTables.tanTable[t]){ 
                absAngle = t; break;
            }
        }
        // The turn can leave 0..89. Below 0 the height sign flips. At 90 or more the width sign
        // flips and the angle folds to 180-absAngle, so 80 + 20 = 100 gives angle 80 pointing the
        // other way along width. For width 0 the flip leaves 0, and sign(0) keeps the width
        // velocity at 0.
        absAngle = absAngle + multiplier;
        if(absAngle < 0){
            height = -height;
            angle = absAngle; 
        }
        else if(absAngle >= 90){
            width = -width;
            angle = 180-absAngle; 
        }
        else{
            angle = absAngle;
        }
        // Shifts bind looser than division, so this is ((p << 8) / 10000) >>> 8, where p is speed
        // times the table value. For p = 50000 that is 12800000 / 10000 = 1280, then 1280 >>> 8 =
        // 5, the same as p / 10000 truncated. Under >>> a negative p would come out huge, so speed
        // must not drop below zero, including after the decrement for width 0.
        long magnitude = ((long) ((speed)*TrigTables.cosTable[Math.abs(angle)]) << 8)/10000 >>> 8; //table values are scaled by 10000
        // bomb 0 writes stepX and stepY, bomb 1 writes dx and dy; any other value leaves
        // item unchanged.
        if (bomb == 0){
            item.stepX = sign(width)*(int)magnitude;
        }
        else if (bomb == 1){
            item.dx = sign(width)*(int)magnitude;
        }
        long magnitude2 = ((long) ((speed)*TrigTables.sinTable[Math.abs(angle)]) << 8)/10000 >>> 8; //table values are scaled by 10000
        if (bomb == 0){
            item.stepY = sign(height)*(int)magnitude2;
        }
        else if (bomb == 1){
            item.dy = sign(height)*(int)magnitude2;
        }         
    }
    // Turns x one step at a time toward the direction (width, height), using eight headings,
    // and sets its velocity whenever the heading changes.
    public void setDirection(ValueHolder x, int width, int height){
        // golf holds one of eight headings in 45-degree steps, as the table at the end shows: 0 is
        // +height, 2 is +width, 4 is -height and 6 is -width. A call either snaps golf to the
        // target heading or moves it one step and sets uniform.
        if(width == 0){
            if(height >= 0){
                // Target 0: headings 7, 0 and 1 snap to 0, 4..6 step up toward 7, and 2..3 step
                // down.
                if(x.golf > 1 && x.golf != 7)
                {
                    if(x.golf >= 4){
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                    else{
                        x.golf = x.golf - 1;
                        x.uniform = 1;
                    }
                }
                else{
                    x.golf = 0;
                }
            }
            else{
                // Target 4: headings 3..5 snap to 4, 0..2 step up, and 6..7 step down.
                if(x.golf >= 3 && x.golf <= 5){
                    x.golf = 4;
                }
                else if(x.golf < 3){
                    x.golf = x.golf + 1;
                    x.uniform = 1;
                }
                else{
                    x.golf = x.golf - 1;
                    x.uniform = 1;
                }
            }
        }
        else if(width > 0){
            if(height >= 0){
                // A ratio at or below tanTable[20] counts as along the width axis and one at or
                // above tanTable[70] as along the height axis; anything between is the diagonal.
                // The long cast comes after the int division, so |height| must stay below 214748.
                if((long)(height*10000/width) <= (long)TrigTables.tanTable[20]){
                    if(x.golf >= 1 && x.golf <= 3){
                        x.golf = 2;
                    }
                    else if(x.golf < 1){
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                    else{
                        x.golf = x.golf - 1;
                        x.uniform = 1;
                    }
                }
                else if((long)(height*10000/width) >= (long)(TrigTables.tanTable[70])){
                    if(x.golf > 1 && x.golf != 7){
                        x.golf = x.golf - 1;
                        x.uniform = 1;                  
                    }
                    else{
                        x.golf = 0;
                    }
                }
                else{
                    if(x.golf <= 2){
                        x.golf = 1;
                    }
                    else{
                        x.golf = x.golf - 1;
                        x.uniform = 1;
                    }
                }
            }
            else{//height is negative
                int absHeight = Math.abs(height);
                if((long)(absHeight*10000/width) <= (long)TrigTables.tanTable[20]){
                    if(x.golf >= 1 && x.golf <= 3){
                        x.golf = 2;
                    }
                    else if(x.golf < 1){
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                    else{
                        x.golf = x.golf - 1;
                        x.uniform = 1;
                    }
                }
                else if((long)(absHeight*10000/width) >= (long)(TrigTables.tanTable[70])){
                    if(x.golf >= 3 && x.golf <= 5){
                        x.golf = 4;
                    }
                    else if(x.golf < 3){
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                    else{
                        x.golf = x.golf - 1;
                        x.uniform = 1;
                    }
                }
                else{
                    if(x.golf >= 2 && x.golf <= 4){
                        x.golf = 3;
                    }
                    else if(x.golf < 2){
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                    else{
                        x.golf = x.golf - 1;
                        x.uniform = 1;
                    }
                }
            }
        }
        else{
            width = Math.abs(width); //width is negative
            if(height >= 0){
                if((long)(height*10000/width) <= (long)TrigTables.tanTable[20]){
                    // Target 6: headings 5 and above snap to 6, and lower ones step up.
                    if(x.golf >= 5){
                        x.golf = 6;
                    }
                    else{
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                }
                else if((long)(height*10000/width) >= (long)(TrigTables.tanTable[70])){
                    if(x.golf > 1 && x.golf != 7){
                        x.golf = x.golf - 1;
                        x.uniform = 1; 
                    }
                    else{
                        x.golf = 0;
                    }
                }
                else{
                    // Target 7: headings 1..5 step up, while 0, 6 and 7 snap to 7.
                    if(x.golf < 6 && x.golf != 0){
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                    else{
                        x.golf = 7;
                    }
                }
            }
            else{//height is negative
                int absHeight = Math.abs(height);
                if((long)(absHeight*10000/width) <= (long)TrigTables.tanTable[20]){
                    if(x.golf >= 5){
                        x.golf = 6;
                    }
                    else{
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                }
                else if((long)(absHeight*10000/width) >= (long)(TrigTables.tanTable[70])){
                    // Target 4: headings 3..5 snap to 4, 6..7 step down, and 0..2 step up.
                    if(x.golf >= 3 && x.golf <= 5){
                        x.golf = 4;
                    }
                    else if(x.golf > 5){
                        x.golf = x.golf - 1;
                        x.uniform = 1;
                    }
                    else{
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                }
                else{
                    // Target 5: headings 4..6 snap to 5, 7 steps down, and 0..3 step up.
                    if(x.golf >= 4 && x.golf <= 6){
                        x.golf = 5;
                    }
                    else if(x.golf > 6){
                        x.golf = x.golf - 1;
                        x.uniform = 1;
                    }
                    else{
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                }
            }
        }
        //velocity for each of the eight headings
        if(x.uniform == 1){
            if(x.golf == 0){
                x.dx = 0;
                x.dy = 7;
            }
            else if(x.golf == 1){
                x.dx = 5;
                x.dy = 5;
            }
            else if(x.golf == 2){
                x.dx = 7;
                x.dy = 0;
            }
            else if(x.golf == 3){
                x.dx = 5;
                x.dy = -5;
            }
            else if(x.golf == 4){
                x.dx = 0;
                x.dy = -7;
            }
            else if(x.golf == 5){
                x.dx = -5;
                x.dy = -5;
            }
            else if(x.golf == 6){
                x.dx = -7;
                x.dy = 0;
            }
            else if(x.golf == 7){
                x.dx = -5;
                x.dy = 5;
            }
            // Cleared so the next call rewrites velocity only if it steps again.
            x.uniform = 0;
        }
    }

    /**
     * Each drawSprite call starts at a later tick (golf, golf - 1, ... golf - 8) and runs for six
     * ticks, since each range spans six values. The sprites therefore appear one after another
     * instead of all at once. For type 400 the last group ends at golf 13.
     */
    public void paintSprite(Graphics g, ValueHolder valueHolder) {
        // Type 5 is driven by the shared animFrame counter, not by the holder's own golf. All type
        // 5 holders therefore share one animation, and each call for one of them advances it.
        if (valueHolder.kind == 5) {
            if (this.animFrame <= 5) {
                drawSprite(g, 1, valueHolder.x - 1, valueHolder.y + 10, this.animFrame);
            }
            if (this.animFrame >= 2 && this.animFrame <= 7) {
                drawSprite(g, 1, valueHolder.x, valueHolder.y - 5, this.animFrame - 2);
            }
            if (this.animFrame >= 4 && this.animFrame <= 9) {
                drawSprite(g, 2, valueHolder.x - 7, valueHolder.y, this.animFrame - 4);
            }
        } else if (valueHolder.kind == 31 || valueHolder.kind == 32) {
            if (valueHolder.golf <= 5) {
                drawSprite(g, 1, valueHolder.x - 10, valueHolder.y + 70, valueHolder.golf);
                drawSprite(g, 1, valueHolder.x + 5, valueHolder.y + 60, valueHolder.golf);
            }
            if (valueHolder.golf >= 1 && valueHolder.golf <= 6) {
                drawSprite(g, 1, valueHolder.x - 5, valueHolder.y + 40, valueHolder.golf - 1);
                drawSprite(g, 1, valueHolder.x + 5, valueHolder.y + 20, valueHolder.golf - 1);
            }
            if (valueHolder.golf >= 2 && valueHolder.golf <= 7) {
                drawSprite(g, 1, valueHolder.x, valueHolder.y, valueHolder.golf - 2);
                drawSprite(g, 2, valueHolder.x - 5, valueHolder.y + 35, valueHolder.golf - 2);
            }
            if (valueHolder.golf >= 3 && valueHolder.golf <= 8) {
                drawSprite(g, 2, valueHolder.x - 11, valueHolder.y + 50, valueHolder.golf - 3);
            }
            if (valueHolder.golf >= 4 && valueHolder.golf <= 9) {
                drawSprite(g, 2, valueHolder.x - 11, valueHolder.y + 20, valueHolder.golf - 4);
            }
        } else if (valueHolder.kind == 33) {
            if (valueHolder.golf <= 5) {
                drawSprite(g, 1, valueHolder.x - 10, valueHolder.y + 50, valueHolder.golf);
                drawSprite(g, 1, valueHolder.x + 5, valueHolder.y + 30, valueHolder.golf);
            }
            if (valueHolder.golf >= 2 && valueHolder.golf <= 7) {
                drawSprite(g, 1, valueHolder.x, valueHolder.y, valueHolder.golf - 2);
                drawSprite(g, 2, valueHolder.x - 5, valueHolder.y + 10, valueHolder.golf - 2);
            }
            if (valueHolder.golf >= 3 && valueHolder.golf <= 8) {
                drawSprite(g, 2, valueHolder.x - 15, valueHolder.y + 10, valueHolder.golf - 3);
            }
            if (valueHolder.golf >= 4 && valueHolder.golf <= 9) {
                drawSprite(g, 1, valueHolder.x - 5, valueHolder.y + 50, valueHolder.golf - 4);
            }
        } else if ((valueHolder.kind >= 34 && valueHolder.kind <= 39) || (valueHolder.kind >= 45 && valueHolder.kind <= 48)) {
            if(valueHolder.kind >= 34 && valueHolder.kind <= 39) {
                if(valueHolder.golf >= 5) {
                    // From golf 5 onward a new entry is added on every call, so bulletList grows
                    // by one per repaint for as long as this holder is painted.
                    this.bulletList.addElement(new ValueHolder(16, valueHolder.x - 3, valueHolder.y - 2, 28, 29));
                }
                drawSprite(g, 1, valueHolder.x - 4, valueHolder.y - 2, valueHolder.golf);
            }
            else {
                drawSprite(g, 1, valueHolder.x, valueHolder.y, valueHolder.golf);
            }

        } else if (valueHolder.kind == 41) {
            if (valueHolder.golf <= 5) {
                drawSprite(g, 1, valueHolder.x - 2, valueHolder.y, valueHolder.golf);
            }
            if (valueHolder.golf >= 2 && valueHolder.golf <= 7) {
                drawSprite(g, 1, valueHolder.x + 20, valueHolder.y, valueHolder.golf - 2);
            }
            if (valueHolder.golf >= 4 && valueHolder.golf <= 9) {
                drawSprite(g, 2, valueHolder.x + 2, valueHolder.y, valueHolder.golf - 4);
            }
        } else if (valueHolder.kind == 42) {
            if (valueHolder.golf <= 5) {
                drawSprite(g, 1, valueHolder.x - 2, valueHolder.y, valueHolder.golf);
            }
            if (valueHolder.golf >= 2 && valueHolder.golf <= 7) {
                drawSprite(g, 1, valueHolder.x + 20, valueHolder.y, valueHolder.golf - 2);
            }
            if (valueHolder.golf >= 4 && valueHolder.golf <= 9) {
                drawSprite(g, 2, valueHolder.x + 2, valueHolder.y, valueHolder.golf - 4);
            }
        } else if (valueHolder.kind == 43 || valueHolder.kind == 49) {
            if (valueHolder.golf <= 5) {
                drawSprite(g, 1, valueHolder.x - 1, valueHolder.y + 20, valueHolder.golf);
            }
            if (valueHolder.golf >= 2 && valueHolder.golf <= 7) {
                drawSprite(g, 1, valueHolder.x, valueHolder.y - 5, valueHolder.golf - 2);
            }
            if (valueHolder.golf >= 4 && valueHolder.golf <= 9) {
                drawSprite(g, 2, valueHolder.x - 7, valueHolder.y, valueHolder.golf - 4);
            }
        } else if (valueHolder.kind == 44) {
            if (valueHolder.golf <= 5) {
                drawSprite(g, 1, valueHolder.x - 2, valueHolder.y, valueHolder.golf);
            }
            if (valueHolder.golf >= 2 && valueHolder.golf <= 7) {
                drawSprite(g, 1, valueHolder.x + 20, valueHolder.y, valueHolder.golf - 2);
            }
            if (valueHolder.golf >= 4 && valueHolder.golf <= 9) {
                drawSprite(g, 2, valueHolder.x + 2, valueHolder.y, valueHolder.golf - 4);
            }
        } else if (valueHolder.kind == 50) {
            drawSprite(g, 10, valueHolder.x - 3 - 19, valueHolder.y - 3, valueHolder.golf);
        } else if (valueHolder.kind == 51) {
            drawSprite(g, 11, valueHolder.x - 6 - 26, valueHolder.y - 5, valueHolder.golf);
        } else if (valueHolder.kind == 52) {
            drawSprite(g, 12, valueHolder.x - 5 - 30, valueHolder.y - 7, valueHolder.golf);
        } else if (valueHolder.kind == 102 || valueHolder.kind == 103 || valueHolder.kind == 105 || valueHolder.kind == 106) {
            drawSprite(g, 0, valueHolder.x - 4, valueHolder.y - 4, valueHolder.golf);
        } else if (valueHolder.kind == 400) {
            if (valueHolder.golf <= 5) {
                drawSprite(g, 1, valueHolder.x, valueHolder.y + 90, valueHolder.golf);
                drawSprite(g, 1, valueHolder.x + 5, valueHolder.y + 85, valueHolder.golf);
                drawSprite(g, 2, valueHolder.x - 10, valueHolder.y + 80, valueHolder.golf);
                drawSprite(g, 2, valueHolder.x - 5, valueHolder.y + 60, valueHolder.golf);
            }
            if (valueHolder.golf >= 2 && valueHolder.golf <= 7) {
                drawSprite(g, 2, valueHolder.x + 8, valueHolder.y + 30, valueHolder.golf - 2);
                drawSprite(g, 1, valueHolder.x, valueHolder.y, valueHolder.golf - 2);
                drawSprite(g, 1, valueHolder.x + 10, valueHolder.y + 10, valueHolder.golf - 2);
                drawSprite(g, 2, valueHolder.x, valueHolder.y + 20, valueHolder.golf - 2);
            }
            if (valueHolder.golf >= 3 && valueHolder.golf <= 8) {
                drawSprite(g, 1, valueHolder.x + 5, valueHolder.y + 35, valueHolder.golf - 3);
                drawSprite(g, 1, valueHolder.x + 5, valueHolder.y + 40, valueHolder.golf - 3);
                drawSprite(g, 2, valueHolder.x - 10, valueHolder.y + 30, valueHolder.golf - 3);
            }
            if (valueHolder.golf >= 4 && valueHolder.golf <= 9) {
                drawSprite(g, 2, valueHolder.x + 2, valueHolder.y, valueHolder.golf - 4);
                drawSprite(g, 2, valueHolder.x, valueHolder.y + 30, valueHolder.golf - 4);
                drawSprite(g, 2, valueHolder.x + 5, valueHolder.y + 60, valueHolder.golf - 4);
            }
            if (valueHolder.golf >= 5 && valueHolder.golf <= 10) {
                drawSprite(g, 3, valueHolder.x - 30, valueHolder.y + 5, valueHolder.golf - 5);
                drawSprite(g, 3, valueHolder.x - 20, valueHolder.y + 15, valueHolder.golf - 5);
                drawSprite(g, 2, valueHolder.x - 15, valueHolder.y + 50, valueHolder.golf - 5);
            }
            if (valueHolder.golf >= 6 && valueHolder.golf <= 11) {
                drawSprite(g, 2, valueHolder.x, valueHolder.y, valueHolder.golf - 6);
                drawSprite(g, 2, valueHolder.x, valueHolder.y + 25, valueHolder.golf - 6);
                drawSprite(g, 2, valueHolder.x - 5, valueHolder.y + 90, valueHolder.golf - 6);
            }
            if (valueHolder.golf >= 7 && valueHolder.golf <= 12) {
                drawSprite(g, 2, valueHolder.x + 5, valueHolder.y + 100, valueHolder.golf - 7);
                drawSprite(g, 2, valueHolder.x - 8, valueHolder.y + 75, valueHolder.golf - 7);
                drawSprite(g, 2, valueHolder.x - 5, valueHolder.y + 90, valueHolder.golf - 7);
            }
            if (valueHolder.golf >= 8 && valueHolder.golf <= 13) {
                drawSprite(g, 3, valueHolder.x - 20, valueHolder.y + 30, valueHolder.golf - 8);
                drawSprite(g, 2, valueHolder.x + 5, valueHolder.y + 70, valueHolder.golf - 8);
                drawSprite(g, 2, valueHolder.x - 5, valueHolder.y + 50, valueHolder.golf - 8);
                drawSprite(g, 1, valueHolder.x, valueHolder.y, valueHolder.golf - 8);
            }
        } else if(valueHolder.kind == 200 || valueHolder.kind == 300 || valueHolder.kind == 500) {
            if (valueHolder.golf <= 5) {
                drawSprite(g, 1, valueHolder.x, valueHolder.y + 50, valueHolder.golf);
                drawSprite(g, 1, valueHolder.x + 35, valueHolder.y + 45, valueHolder.golf);
            }
            if(valueHolder.golf >= 2 && valueHolder.golf <= 7) {
                drawSprite(g, 2, valueHolder.x + 8, valueHolder.y + 30, valueHolder.golf - 2);
            }
            if(valueHolder.golf >= 3 && valueHolder.golf <= 8) {
                drawSprite(g, 1, valueHolder.x + 5, valueHolder.y + 35, valueHolder.golf - 3);
                drawSprite(g, 1, valueHolder.x + 40, valueHolder.y + 40, valueHolder.golf - 3);
            }
            if(valueHolder.golf >= 4 && valueHolder.golf <= 9) {
                drawSprite(g, 2, valueHolder.x + 2, valueHolder.y, valueHolder.golf - 4);
                drawSprite(g, 2, valueHolder.x, valueHolder.y, valueHolder.golf - 4);
                drawSprite(g, 2, valueHolder.x + 50, valueHolder.y, valueHolder.golf - 4);
            }
            if(valueHolder.golf >= 5 && valueHolder.golf <= 10) {
                drawSprite(g, 2, valueHolder.x + 30, valueHolder.y + 10, valueHolder.golf - 5);
                drawSprite(g, 2, valueHolder.x, valueHolder.y + 15, valueHolder.golf - 5);
                drawSprite(g, 3, valueHolder.x, valueHolder.y + 5, valueHolder.golf - 5);
            }
            if(valueHolder.golf >= 6 && valueHolder.golf <= 11) {
                drawSprite(g, 3, valueHolder.x - 10, valueHolder.y, valueHolder.golf - 6);
                drawSprite(g, 2, valueHolder.x + 10, valueHolder.y + 20, valueHolder.golf - 6);
                drawSprite(g, 2, valueHolder.x, valueHolder.y, valueHolder.golf - 6);
            }
            if(valueHolder.golf >= 7 && valueHolder.golf <= 12) {
                drawSprite(g, 3, valueHolder.x + 10, valueHolder.y + 5, valueHolder.golf - 7);
                drawSprite(g, 3, valueHolder.x, valueHolder.y, valueHolder.golf - 7);
                drawSprite(g, 2, valueHolder.x + 10, valueHolder.y + 10, valueHolder.golf - 7);
            }
            if(valueHolder.golf >= 8 && valueHolder.golf <= 13) {
                drawSprite(g, 3, valueHolder.x + 15, valueHolder.y + 10, valueHolder.golf - 8);
                drawSprite(g, 3, valueHolder.x - 5, valueHolder.y + 15, valueHolder.golf - 8);
                drawSprite(g, 2, valueHolder.x + 20, valueHolder.y + 20, valueHolder.golf - 8);
                drawSprite(g, 2, valueHolder.x + 5, valueHolder.y + 10, valueHolder.golf - 8);
            }
        }
        // Counters advance once per call and only when paused is false. For every type other than
        // 5, golf advances even when none of the branches above drew anything, so finished effects
        // keep counting.
        if (!paused) {
            if (valueHolder.kind == 5) {
                this.animFrame++;
            } else {
                valueHolder.golf++;
            }
        }
    }
    public void paintBomb(Graphics g, int bombY) {
        // The clip is reset first because drawSprite leaves it narrowed to the last frame drawn,
        // and that would hide the bomb images.
        g.setClip(0, 0, screenWidth, screenHeight);
        // The centre image is drawn only while bombY >= -33. At a width of 176 its left edge
        // sits at 88 - 31 = 57.
        if (bombY >= -33) {
            g.drawImage(enemyImages[11], (screenWidth / 2) - 31, bombY, Graphics.TOP | Graphics.LEFT);
        }
        // The two side copies sit 32 and 37 px lower and are drawn only while bombY is between
        // -70 and screenHeight - 33. The right copy's left edge is at 176 - 82 = 94.
        if (bombY <= screenHeight - 33 && bombY >= -70) {
            g.drawImage(enemyImages[11], 20, bombY + 32, Graphics.TOP | Graphics.LEFT);
            g.drawImage(enemyImages[11], screenWidth - 82, bombY + 37, Graphics.TOP | Graphics.LEFT);
        }
        // Same staggering as paintSprite: group k starts when bombTimer reaches k and plays
        // frames 0 to 5. The last group finishes at bombTimer 16.
        if (this.bombTimer >= 3 && this.bombTimer <= 8) {
            drawSprite(g, 2, 20, 140, this.bombTimer - 3);
        }
        if (this.bombTimer >= 4 && this.bombTimer <= 9) {
            drawSprite(g, 3, 0, 130, this.bombTimer - 4);
            drawSprite(g, 2, 50, 130, this.bombTimer - 4);
        }
        if (this.bombTimer >= 5 && this.bombTimer <= 10) {
            drawSprite(g, 2, 30, 150, this.bombTimer - 5);
            drawSprite(g, 3, 40, 120, this.bombTimer - 5);
            drawSprite(g, 2, 120, 130, this.bombTimer - 5);
            drawSprite(g, 2, 100, 80, this.bombTimer - 5);
        }
        if (this.bombTimer >= 6 && this.bombTimer <= 11) {
            drawSprite(g, 3, 60, 140, this.bombTimer - 6);
            drawSprite(g, 3, 100, 140, this.bombTimer - 6);
            drawSprite(g, 3, 90, 70, this.bombTimer - 6);
            drawSprite(g, 2, 30, 70, this.bombTimer - 6);
        }
        if (this.bombTimer >= 7 && this.bombTimer <= 12) {
            drawSprite(g, 2, 130, 140, this.bombTimer - 7);
            drawSprite(g, 2, 110, 60, this.bombTimer - 7);
            drawSprite(g, 3, 10, 70, this.bombTimer - 7);
            drawSprite(g, 2, 120, 70, this.bombTimer - 7);
            drawSprite(g, 2, 10, 10, this.bombTimer - 7);
        }
        if (this.bombTimer >= 8 && this.bombTimer <= 13) {
            drawSprite(g, 2, 40, 60, this.bombTimer - 8);
            drawSprite(g, 3, 110, 70, this.bombTimer - 8);
            drawSprite(g, 3, 0, 5, this.bombTimer - 8);
            drawSprite(g, 2, 60, 10, this.bombTimer - 8);
        }
        if (this.bombTimer >= 9 && this.bombTimer <= 14) {
            drawSprite(g, 2, 130, 60, this.bombTimer - 9);
            drawSprite(g, 2, 20, 20, this.bombTimer - 9);
            drawSprite(g, 3, 50, 0, this.bombTimer - 9);
            drawSprite(g, 2, 110, 10, this.bombTimer - 9);
        }
        if (this.bombTimer >= 10 && this.bombTimer <= 15) {
            drawSprite(g, 2, 50, 20, this.bombTimer - 10);
            drawSprite(g, 3, 100, 10, this.bombTimer - 10);
        }
        if (this.bombTimer >= 11 && this.bombTimer <= 16) {
            drawSprite(g, 2, 120, 20, this.bombTimer - 11);
        }
        // bombTimer only increases and is not reset here, so once it passes 16 the bomb draws
        // no sprites.
        if (!paused) {
            this.bombTimer++;
        }
    }
    // Draws one frame of a horizontal sprite strip by clipping to the frame and shifting the strip left.
    public void drawSprite(Graphics g, int spriteNum, int x, int y, int animValue) {
        if (spriteNum == 0) {
            // Each frame of this 15x15 strip holds for two ticks: animValue 0 to 5 gives frames 0,
            // 0, 1, 1, 2, 2.
            int animAdd1 = animValue / 2;
            g.setClip(x, y, 15, 15);
            // With anchor TOP | LEFT, x and y are the frame's top-left corner.
            g.drawImage(bulletImages[5], x - (animAdd1 * 15), y, Graphics.TOP | Graphics.LEFT);
        } else if (spriteNum == 1) {
            if (animValue > 1) {
                // Frames 0 and 1 show for one tick each, then every later frame holds for two
                // ticks: 2 and 3 both give 2, 4 and 5 both give 3. At animValue 5 the strip shifts
                // left by 3 * 29 = 87.
                animValue = (animValue / 2) + 1;
            }
            g.setClip(x, y, 29, 29);
            g.drawImage(bulletImages[2], x - (animValue * 29), y, Graphics.TOP | Graphics.LEFT);
        } else if (spriteNum == 2) {
            // The first two ticks use the small 29x29 strip. After that it switches to the 42x44
            // strip starting at its frame 0, so animValue 5 shows large frame 3, shifted 126 px.
            if (animValue <= 1) {
                g.setClip(x, y, 29, 29);
                g.drawImage(bulletImages[2], x - (animValue * 29), y, Graphics.TOP | Graphics.LEFT);
            } else {
                int animAdd2 = animValue - 2;
                g.setClip(x, y, 42, 44);
                g.drawImage(bulletImages[3], x - (animAdd2 * 42), y, Graphics.TOP | Graphics.LEFT);
            }
        } else if (spriteNum == 10) {
            // Sprites 10, 11 and 12 clip one frame width to the right of x, so the visible column
            // is animValue + 1 of the strip. Callers subtract that width (for example x - 3 -
            // 19) so the frame still lands at x - 3.
            if (animValue > 1) {
                animValue = (animValue / 2) + 1;
            }
            g.setClip(x + 19, y, 19, 16);
            g.drawImage(spriteImages[0], x - (animValue * 19), y, Graphics.TOP | Graphics.LEFT);
        } else if (spriteNum == 11) {
            if (animValue > 1) {
                animValue = (animValue / 2) + 1;
            }
            g.setClip(x + 26, y, 26, 29);
            g.drawImage(spriteImages[1], x - (animValue * 26), y, Graphics.TOP | Graphics.LEFT);
        } else if (spriteNum == 12) {
            if (animValue > 1) {
                animValue = (animValue / 2) + 1;
            }
            g.setClip(x + 30, y, 30, 30);
            g.drawImage(spriteImages[2], x - (animValue * 30), y, Graphics.TOP | Graphics.LEFT);
        } else if (spriteNum == 13) {
            g.setClip(x, y, 15, 15);
            g.drawImage(bulletImages[5], x - (animValue * 15), y, Graphics.TOP | Graphics.LEFT);
            // Only this branch restores the full-screen clip. Every other branch leaves the clip
            // at the last frame's rectangle, so later drawing stays limited until setClip is
            // called again.
            g.setClip(0, 0, screenWidth, screenHeight);
        } else {
            // Any other spriteNum, including 3, grows in the same way: two 42x44 frames, then the
            // 58x58 strip from frame 0.
            if (animValue <= 1) {
                g.setClip(x, y, 42, 44);
                g.drawImage(bulletImages[3], x - (animValue * 42), y, Graphics.TOP | Graphics.LEFT);
            } else {
                int animAdd4 = animValue - 2;
                g.setClip(x, y, 58, 58);
                g.drawImage(bulletImages[4], x - (animAdd4 * 58), y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
    // Moves diagonally; while fewer than ten bounces have happened, the direction turns at the screen edges.
    public void moveSprite(ValueHolder valueHolder) {
        int speed = 3;
        // Turns are allowed only while hotel is 9 or less. Once ten turns have been counted, the
        // sprite keeps its last direction and leaves the screen.
        if (valueHolder.hotel <= 9) {
            // Direction codes: 0 moves +x +y, 1 moves +x -y, 2 moves -x -y, 3 moves -x +y. Each
            // turn reverses only the axis that hit an edge.
            if (valueHolder.pattern == 0) {
                // A turn happens when the next step would carry x + width past screenWidth.
                // For example, with width 20 the turn comes once x exceeds 176 - 20 - 3 =
                // 153.
                if (valueHolder.x > screenWidth - valueHolder.width - speed) {
                    valueHolder.hotel++;
                    valueHolder.pattern = 3;
                } else if (valueHolder.y > screenHeight - valueHolder.height - speed) {
                    valueHolder.hotel++;
                    valueHolder.pattern = 1;
                }
            } else if (valueHolder.pattern == 1) {
                if (valueHolder.x > screenWidth - valueHolder.width - speed) {
                    valueHolder.hotel++;
                    valueHolder.pattern = 2;
                } else if (valueHolder.y < speed) {
                    valueHolder.hotel++;
                    valueHolder.pattern = 0;
                }
            } else if (valueHolder.pattern == 2) {
                if (valueHolder.x < speed) {
                    valueHolder.hotel++;
                    valueHolder.pattern = 1;
                } else if (valueHolder.y < speed) {
                    valueHolder.hotel++;
                    valueHolder.pattern = 3;
                }
            } else {
                if (valueHolder.x < speed) {
                    valueHolder.hotel++;
                    valueHolder.pattern = 0;
                } else if (valueHolder.y > screenHeight - valueHolder.height - speed) {
                    valueHolder.hotel++;
                    valueHolder.pattern = 2;
                }
            }
        }
        // The direction chosen above is applied in the same call, so the sprite never steps past
        // the edge it just turned at.
        if (valueHolder.pattern == 0) {
            valueHolder.x += speed;
            valueHolder.y += speed;
        } else if (valueHolder.pattern == 1) {
            valueHolder.x += speed;
            valueHolder.y -= speed;
        } else if (valueHolder.pattern == 2) {
            valueHolder.x -= speed;
            valueHolder.y -= speed;
        } else {
            valueHolder.x -= speed;
            valueHolder.y += speed;
        }
    }

	Image exitImage;

	public void drawLayer(Graphics g, int z) {
		int p = 0;
		if (z == 2) {
			// Reset the clip first; earlier draws may have left it narrowed.
			g.setClip(0, 0, screenWidth, screenHeight);
			g.drawImage(enemyImages[8], base.x + 19, base.y + 8, Graphics.TOP | Graphics.LEFT);
			g.drawImage(enemyImages[7], base.x, base.y, Graphics.TOP | Graphics.LEFT);
			g.drawImage(enemyImages[9], base.x + 35, base.y, Graphics.TOP | Graphics.LEFT);
			if ((base.ticks > 28 && base.ticks <= 71) || (base.ticks >= 95 && base.ticks <= 247)
					|| (base.ticks > 271)) {
				if (base.hotel == 0) {
					// Each 10x19 window reveals one cell. With hotel 1 the image is drawn 10 px
					// further left, so the next cell shows through the same windows.
					g.setClip(base.x + 24, base.y + 68, 10, 19);
					g.drawImage(background, base.x + 24, base.y + 68, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.x + 18, base.y + 64, 10, 19);
					g.drawImage(background, base.x + 18, base.y + 64, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.x + 31, base.y + 64, 10, 19);
					g.drawImage(background, base.x + 31, base.y + 64, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.x + 24, base.y + 62, 10, 19);
					g.drawImage(background, base.x + 24, base.y + 62, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setClip(base.x + 24, base.y + 68, 10, 19);
					g.drawImage(background, base.x + 14, base.y + 68, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.x + 18, base.y + 64, 10, 19);
					g.drawImage(background, base.x + 8, base.y + 64, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.x + 31, base.y + 64, 10, 19);
					g.drawImage(background, base.x + 21, base.y + 64, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.x + 24, base.y + 62, 10, 19);
					g.drawImage(background, base.x + 14, base.y + 62, Graphics.TOP | Graphics.LEFT);
					// The clip is still the last small window here, so it must be reset before
					// exitImage is drawn.
					g.setClip(0, 0, screenWidth, screenHeight);
					g.drawImage(exitImage, base.x, base.y + 57, Graphics.TOP | Graphics.LEFT);
				}
				// Hotel advances only while paused is false, so the frames hold still when
				// paused. The modulo keeps it at 0 or 1.
				if (!paused) {
					base.hotel++;
					base.hotel %= 2;
				}
			}
			g.setClip(0, 0, screenWidth, screenHeight);
			// Golf values 1, 2, 4, 5 and 6 place enemyImages[10] markers. Value 3 is handled
			// below, and any other value draws none.
			if (base.golf == 1) {
				g.drawImage(enemyImages[10], base.x + 9, base.y + 43, Graphics.TOP | Graphics.LEFT);
				g.drawImage(enemyImages[10], base.x + 40, base.y + 43, Graphics.TOP | Graphics.LEFT);
			} else if (base.golf == 2) {
				g.drawImage(enemyImages[10], base.x + 40, base.y + 17, Graphics.TOP | Graphics.LEFT);
				g.drawImage(enemyImages[10], base.x + 40, base.y + 30, Graphics.TOP | Graphics.LEFT);
				g.drawImage(enemyImages[10], base.x + 40, base.y + 43, Graphics.TOP | Graphics.LEFT);
			} else if (base.golf == 4)
				g.drawImage(enemyImages[10], base.x + 9, base.y + 30, Graphics.TOP | Graphics.LEFT);
			else if (base.golf == 5)
				g.drawImage(enemyImages[10], base.x + 40, base.y + 30, Graphics.TOP | Graphics.LEFT);
			else if (base.golf == 6) {
				g.drawImage(enemyImages[10], base.x + 9, base.y + 17, Graphics.TOP | Graphics.LEFT);
				g.drawImage(enemyImages[10], base.x + 9, base.y + 30, Graphics.TOP | Graphics.LEFT);
				g.drawImage(enemyImages[10], base.x + 9, base.y + 43, Graphics.TOP | Graphics.LEFT);
			}
			if ((base.golf == 3) || (base.ticks == 66)) {
				g.drawImage(buttonImages[5], base.x + 21, base.y + 21, Graphics.TOP | Graphics.LEFT);
				g.drawImage(buttonImages[6], base.x + 31, base.y + 21, Graphics.TOP | Graphics.LEFT);
			}
		} else if (z == 4) {
			g.setClip(0, 0, screenWidth, screenHeight);
			g.drawImage(digitImages[0], base.x, base.y, Graphics.TOP | Graphics.LEFT);
			// Raises digitImages[2] 2 px per step over 105-108 (y+6 to +0). It holds there
			// for 109-122, then drops back to +8 over 123-126.
			if (base.ticks >= 105 && base.ticks <= 108)
				g.drawImage(digitImages[2], base.x + 28, base.y + 8 - (base.ticks - 104) * 2,
						Graphics.TOP | Graphics.LEFT);
			else if (base.ticks >= 109 && base.ticks <= 122)
				g.drawImage(digitImages[2], base.x + 28, base.y, Graphics.TOP | Graphics.LEFT);
			else if (base.ticks >= 123 && base.ticks <= 126)
				g.drawImage(digitImages[2], base.x + 28, base.y + (base.ticks - 122) * 2,
						Graphics.TOP | Graphics.LEFT);
			else
				g.drawImage(digitImages[2], base.x + 28, base.y + 8, Graphics.TOP | Graphics.LEFT);

			// The 8 px clip with the image shifted left by hotel*8 shows one 8 px cell. Hotel 0 or
			// 1 selects the first or second cell.
			g.setClip(base.x + 7, base.y + 30, 8, 19);
			g.drawImage(digitImages[1], base.x + 7 - base.hotel * 8, base.y + 30, Graphics.TOP | Graphics.LEFT);
			g.setClip(base.x + 57, base.y + 30, 8, 19);
			g.drawImage(digitImages[1], base.x + 57 - base.hotel * 8, base.y + 30,
					Graphics.TOP | Graphics.LEFT);

			g.setClip(0, 0, screenWidth, screenHeight);
			if ((base.ticks >= 110 && base.ticks <= 115) || (base.ticks >= 170 && base.ticks <= 172)) {
				g.drawImage(digitImages[3], base.x + 26, base.y + 46, Graphics.TOP | Graphics.LEFT);
			}
			if ((base.ticks >= 111 && base.ticks <= 115) || (base.ticks == 170 || base.ticks == 171))
				g.drawImage(digitImages[4], base.x + 25, base.y + 44, Graphics.TOP | Graphics.LEFT);
			if ((base.ticks >= 112 && base.ticks <= 115) || (base.ticks == 170))
				g.drawImage(digitImages[5], base.x + 24, base.y + 43, Graphics.TOP | Graphics.LEFT);
			if (base.ticks >= 116 && base.ticks <= 169)
			{
				// The outer column colour flips every two ticks steps.
				if (base.ticks % 4 == 0 || base.ticks % 4 == 1)
					g.setColor(0x0361FD);
				else
					g.setColor(0x03FAFE);
				// Six nested columns, 19 down to 5 px wide, all ending at base.y+202
				// (51+151, 49+153 and so on).
				g.fillRect(base.x + 21, base.y + 51, 19, 151);
				g.setColor(0x03FAFE);
				g.fillRect(base.x + 22, base.y + 49, 17, 153);
				g.setColor(0x03FAFE);
				g.fillRect(base.x + 23, base.y + 47, 15, 155);
				g.setColor(0x64FDFE);
				g.fillRect(base.x + 24, base.y + 46, 13, 156);
				g.setColor(0xB3FCFD);
				g.fillRect(base.x + 26, base.y + 45, 9, 157);
				g.setColor(0xDFFEFE);
				g.fillRect(base.x + 28, base.y + 44, 5, 158);
				// The beam hit test runs inside drawing, so it happens only when this layer is
				// drawn with ticks 116-169. It repeats on every such draw, each time taking 15
				// from player.hp and shieldHp. It needs active false and player.y past
				// base.y+23. A hit counts when player.x+3 or player.x+18 lies within
				// the beam span x+21 to x+40.
				if (player.y > base.y + 23 && !active) {
					if ((player.x + 3 >= base.x + 21 && player.x + 3 <= base.x + 40)
							|| (player.x + 18 >= base.x + 21 && player.x + 18 <= base.x + 40)) {
						running = false;
						player.hp -= 15;
						shieldHp -= 15;
					}
				}
			}
			if (base.ticks % 2 == 0) {
				g.drawImage(digitImages[6], base.x + 2, base.y + 70, Graphics.TOP | Graphics.LEFT);
				g.drawImage(digitImages[6], base.x + 56, base.y + 70, Graphics.TOP | Graphics.LEFT);
			}
		} else if (z == 6) {
			g.setClip(0, 0, screenWidth, screenHeight);
			// The image alternates every two frames. A negative frameCounter gives a negative
			// remainder and draws neither.
			if (frameCounter % 4 == 0 || frameCounter % 4 == 1)
				g.drawImage(bombImages[6], base.x - 6, base.y - 5, Graphics.TOP | Graphics.LEFT);
			else if (frameCounter % 4 == 2 || frameCounter % 4 == 3)
				g.drawImage(bombImages[7], base.x - 6, base.y - 5, Graphics.TOP | Graphics.LEFT);
			g.drawImage(characterImages[0], base.x, base.y, Graphics.TOP | Graphics.LEFT);
			if (base.ticks == 20 || base.ticks == 23 || base.ticks == 106 || base.ticks == 109 || base.ticks == 45
					|| base.ticks == 68)
				g.drawImage(buttonImages[3], base.x + 7, base.y + 66, Graphics.TOP | Graphics.LEFT);
			else if (base.ticks == 21 || base.ticks == 22 || base.ticks == 107 || base.ticks == 108
					|| (base.ticks > 45 && base.ticks <= 67)) {
				g.drawImage(buttonImages[5], base.x + 7, base.y + 66, Graphics.TOP | Graphics.LEFT);
				g.drawImage(buttonImages[6], base.x + 12, base.y + 66, Graphics.TOP | Graphics.LEFT);
			}
			if ((base.ticks >= 110 && base.ticks <= 141)) {
				if ((base.ticks >= 114 && base.ticks <= 137)) {
					g.setClip(base.x - 8, base.y, 11, 58);
					g.drawImage(characterImages[1], base.x - 8, base.y, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.x + 19, base.y, 12, 58);
					g.drawImage(characterImages[1], base.x + 8, base.y, Graphics.TOP | Graphics.LEFT);
				} else {
					if ((base.ticks >= 110 && base.ticks <= 113))
						p = 109;
					else if ((base.ticks >= 138 && base.ticks <= 141))
						p = -141;
					// p is 109 for ticks 110-113 and -141 for 138-141. Only those values reach
					// this branch, so p is always set. The offset is sign(p)*(ticks-|p|)*2.
					// Ticks 111 gives 1*2*2 = 4, and ticks 139 gives -1*-2*2 = 4. The halves
					// move out 2 px per step to 8 at 113 and back in to 0 at 141.
					g.setClip(base.x - sign(p) * (base.ticks - Math.abs(p)) * 2, base.y, 11, 58);
					g.drawImage(characterImages[1], base.x - sign(p) * (base.ticks - Math.abs(p)) * 2, base.y,
							Graphics.TOP | Graphics.LEFT);
					// The right clip starts 11 px right of the image origin, so this draw shows
					// only the image from x 11 onward, mirroring the left half.
					g.setClip(base.x + 11 + sign(p) * (base.ticks - Math.abs(p)) * 2, base.y, 12, 58);
					g.drawImage(characterImages[1], base.x + sign(p) * (base.ticks - Math.abs(p)) * 2, base.y,
							Graphics.TOP | Graphics.LEFT);
				}
			} else
				g.drawImage(characterImages[1], base.x, base.y, Graphics.TOP | Graphics.LEFT);
			g.drawImage(characterImages[3], base.x + 5, base.y + 33, Graphics.TOP | Graphics.LEFT);
			if ((base.ticks >= 47 && base.ticks <= 55) || (base.ticks >= 77 && base.ticks <= 85)
					|| (base.ticks >= 150 && base.ticks <= 170)) {
				if ((base.ticks >= 50 && base.ticks <= 52) || (base.ticks >= 80 && base.ticks <= 82)
						|| (base.ticks >= 153 && base.ticks <= 167)) {
					g.setClip(base.x - 5, base.y + 33, 10, 19);
					g.drawImage(characterImages[2], base.x - 5, base.y + 33, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.x + 16, base.y + 33, 11, 19);
					g.drawImage(characterImages[2], base.x + 5, base.y + 33, Graphics.TOP | Graphics.LEFT);
				} else {
					if ((base.ticks >= 47 && base.ticks <= 49))
						p = 46;
					else if ((base.ticks >= 53 && base.ticks <= 55))
						p = -55;
					else if ((base.ticks >= 77 && base.ticks <= 79))
						p = 76;
					else if ((base.ticks >= 83 && base.ticks <= 85))
						p = -85;
					else if ((base.ticks >= 150 && base.ticks <= 152))
						p = 149;
					else if ((base.ticks >= 168 && base.ticks <= 170))
						p = -170;
					// Same split as above, with 10 and 11 px halves. Every ticks value reaching
					// here falls in one of the six short ranges, so p is always set. Offsets run
					// 2, 4, 6 outward, hold at 6, then run 4, 2, 0 back.
					g.setClip(base.x + 1 - sign(p) * (base.ticks - Math.abs(p)) * 2, base.y + 33, 10, 19);
					g.drawImage(characterImages[2], base.x + 1 - sign(p) * (base.ticks - Math.abs(p)) * 2,
							base.y + 33, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.x + 11 + sign(p) * (base.ticks - Math.abs(p)) * 2, base.y + 33, 11, 19);
					g.drawImage(characterImages[2], base.x + 1 + sign(p) * (base.ticks - Math.abs(p)) * 2,
							base.y + 33, Graphics.TOP | Graphics.LEFT);
				}
			} else
				g.drawImage(characterImages[2], base.x + 1, base.y + 33, Graphics.TOP | Graphics.LEFT);
		} else if (z == 8) {
			g.setClip(0, 0, screenWidth, screenHeight);
			g.drawImage(cloudImages[1], base.x + 26, base.y + 15, Graphics.TOP | Graphics.LEFT);
			if ((base.ticks >= 50 && base.ticks <= 53) || (base.ticks >= 83 && base.ticks <= 87)
					|| (base.ticks >= 122 && base.ticks <= 125) || (base.ticks >= 152 && base.ticks <= 155)) {
				if (base.ticks >= 50 && base.ticks <= 53)
					p = 49;
				else if (base.ticks >= 122 && base.ticks <= 125)
					p = 121;
				else if (base.ticks >= 83 && base.ticks <= 87)
					p = -87;
				else if (base.ticks >= 152 && base.ticks <= 155)
					p = -155;
				// Pieces spread 6 px per step: ticks 50 puts the left piece at x+20 and 53 at
				// x+2. The 83-87 range, with negative p, walks it back from x+2 to
				// x+26.
				g.drawImage(cloudImages[3], base.x + 26 - sign(p) * (base.ticks - Math.abs(p)) * 6, base.y + 15,
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(cloudImages[4], base.x + 38 + sign(p) * (base.ticks - Math.abs(p)) * 6, base.y + 15,
						Graphics.TOP | Graphics.LEFT);
			} else if ((base.ticks < 54 || base.ticks > 82) && (base.ticks < 123 || base.ticks > 151)) {
				// The pieces sit together before 50, for 88-121 and from 156 on. They are not
				// drawn at all for 54-82 and 126-151.
				g.drawImage(cloudImages[3], base.x + 26, base.y + 15, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cloudImages[4], base.x + 38, base.y + 15, Graphics.TOP | Graphics.LEFT);
			}

			if ((base.ticks >= 88 && base.ticks <= 91) || (base.ticks >= 120 && base.ticks <= 123)) {
				if (base.ticks >= 88 && base.ticks <= 91)
					p = 87;
				else if (base.ticks >= 120 && base.ticks <= 123)
					p = -123;
				// Pieces move 5 px per step: ticks 88 gives x+5 and x+61, and 91 gives
				// x-10 and x+76, matching the held positions for 92-119.
				g.drawImage(cloudImages[2], base.x + 10 - sign(p) * (base.ticks - Math.abs(p)) * 5, base.y + 35,
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(cloudImages[2], base.x + 56 + sign(p) * (base.ticks - Math.abs(p)) * 5, base.y + 35,
						Graphics.TOP | Graphics.LEFT);
			} else if (base.ticks >= 92 && base.ticks <= 119) {
				g.drawImage(cloudImages[2], base.x - 10, base.y + 35, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cloudImages[2], base.x + 76, base.y + 35, Graphics.TOP | Graphics.LEFT);
			}
			g.drawImage(cloudImages[0], base.x, base.y, Graphics.TOP | Graphics.LEFT);
		}
	}

	public void drawHud(Graphics g) {
		// The background is drawn first so the grid, boxes and digits layer over it.
		drawBackground(g);
		drawBottomButtons(g);

		for (int j = 0; j < 2; j++) {
			for (int i = 0; i < 4; i++) {
				g.setClip(0, 0, screenWidth, screenHeight);
				g.drawImage(actorImages[10], 24 + 36 * i, 37 + 23 * j, Graphics.TOP | Graphics.LEFT);
				if (j == 0) { 
					if (i == 0) {
						g.setColor(0xFFFFFF);
						g.fillRect(27, 40, 15, 15);
					} else if (i == 1)
						g.drawImage(bulletImages[1], 27 + 36 * i, 40, Graphics.TOP | Graphics.LEFT);
					else {
						g.setClip(27 + 36 * i, 40, 15, 15);
						// Clip to one 15 px cell and shift the image by (i-2)*15, so i 2 shows the
						// first cell and i 3 the second.
						g.drawImage(bulletImages[0], 27 + 36 * i - (i - 2) * 15, 40, Graphics.TOP | Graphics.LEFT);
					}
				} else if (j == 1) {
					g.drawImage(bulletImages[6], 27 + 36 * i, 63, Graphics.TOP | Graphics.LEFT);
					g.setClip(31 + 36 * i, 67, 7, 8);
					// The image x sits 7*i left of the clip, showing the i-th 7 px cell. For
					// example, i 2 clips at 103 and draws at 89.
					g.drawImage(bulletImages[7], 31 + 29 * i, 67, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		g.setClip(0, 0, screenWidth, screenHeight);
		// The marker blinks, shown 2 of every 8 frames. cursor 1-4 picks row 0 and 5-8 row
		// 1, at column (cursor-1)%4. The default 0 gives column -1, which is x -12.
		if (frameCounter % 8 == 0 || frameCounter % 8 == 1)
			g.drawImage(actorImages[8], 24 + 36 * ((cursor - 1) % 4), 37 + 23 * (cursor <= 4 ? 0 : 1),
					Graphics.TOP | Graphics.LEFT);

		drawBox(g, 23, 82, 129, 64);
		drawBox(g, 46, 148, 35, 13);
		drawBox(g, 117, 148, 35, 13);
		g.setClip(23, 148, 23, 13);
		g.drawImage(buttonImage, 23, 148, Graphics.TOP | Graphics.LEFT);
		g.setClip(95, 148, 23, 13);
		// Drawn at 72 but clipped from 95, so this shows the image from 23 px in.
		g.drawImage(buttonImage, 72, 148, Graphics.TOP | Graphics.LEFT);

		g.setClip(49, 151, 7, 7);
		// Each 7x7 window shows one digit cell of actorImages[4], shifted left by digit*7.
		// money 1234 shifts the four draws by 7, 14, 21 and 28. Only 0-9999 yields single
		// digits; larger or negative values give indices outside 0-9.
		g.drawImage(actorImages[4], 49 - (money / 1000) * 7, 151, Graphics.TOP | Graphics.LEFT);
		g.setClip(56, 151, 7, 7);
		g.drawImage(actorImages[4], 56 - (money % 1000 / 100) * 7, 151, Graphics.TOP | Graphics.LEFT);
		g.setClip(63, 151, 7, 7);
		g.drawImage(actorImages[4], 63 - (money % 1000 % 100 / 10) * 7, 151, Graphics.TOP | Graphics.LEFT);
		g.setClip(70, 151, 7, 7);
		g.drawImage(actorImages[4], 70 - (money % 1000 % 100 % 10) * 7, 151, Graphics.TOP | Graphics.LEFT);
		g.setClip(120, 151, 7, 7);
		// price uses the same four-digit layout and the same 0-9999 limit.
		g.drawImage(actorImages[4], 120 - (price / 1000) * 7, 151, Graphics.TOP | Graphics.LEFT);
		g.setClip(127, 151, 7, 7);
		g.drawImage(actorImages[4], 127 - (price % 1000 / 100) * 7, 151, Graphics.TOP | Graphics.LEFT);
		g.setClip(134, 151, 7, 7);
		g.drawImage(actorImages[4], 134 - (price % 1000 % 100 / 10) * 7, 151, Graphics.TOP | Graphics.LEFT);
		g.setClip(141, 151, 7, 7);
		g.drawImage(actorImages[4], 141 - (price % 1000 % 100 % 10) * 7, 151, Graphics.TOP | Graphics.LEFT);

		drawTextLines(g, 32, 85);
	}

	public void flyOut(Graphics g) { 
		flyingOut = true;
		// Moves the player up 10 px per call, since y decreases upward.
		player.y -= 10;
	}

	public void handleCollision(ValueHolder entity) {
		// A hit sets player.hp to 0, so later calls return here until it is above 0 again.
		if (player.hp <= 0)
			return;
		// Entities with kind 500 have stepped bottom corners. A player in those corners returns
		// before the overlap test, so there is no hit and no score.
		if (entity.kind == 500) {
			if (player.x <= entity.x + 11 && player.y > entity.y + 60)
				return;

			else if (player.x <= entity.x + 16 && player.y > entity.y + 65)
				return;

			else if (player.x <= entity.x + 23 && player.y > entity.y + 71)
				return;

			else if (player.x >= entity.x + 62 && player.y > entity.y + 71)
				return;

			else if (player.x >= entity.x + 70 && player.y > entity.y + 68)
				return;

			else if (player.x >= entity.x + 76 && player.y > entity.y + 60)
				return;
		}

		// Overlap is tested from the side nearer the player's centre. Right of the entity centre
		// needs player.x < entity.x+entity.width; left needs player.x+player.width >
		// entity.x. Vertically, the player's top must lie in [entity.y,
		// entity.y+entity.height), or its bottom strictly between them.
		if (player.x + player.width / 2 >= entity.x + entity.width / 2) { 
			if (player.x < entity.x + entity.width) { 
				if (player.y < entity.y + entity.height && player.y >= entity.y) { 
					gameOver = true;
				} else if (player.y + player.height > entity.y
						&& player.y + player.height < entity.y + entity.height) { 
					gameOver = true;
				}
			}
		} else { 
			if (player.x + player.width > entity.x) { 
				if (player.y < entity.y + entity.height && player.y >= entity.y) { 
					gameOver = true;
				} else if (player.y + player.height > entity.y
						&& player.y + player.height < entity.y + entity.height) { 
					gameOver = true;
				}
			}
		}
		// gameOver is cleared at once, so it is never left true after this method.
		if (gameOver) {
			gameOver = false;
			player.hp = 0;
			shieldHp = 0;

			// Each hit takes 20, so an entity with hp 50 dies on the third hit (30, 10, -10).
			// Only the listed kind codes add score.
			entity.hp -= 20;
			if (entity.hp <= 0) { 
				if (entity.kind == 41)
					score += 1250;
				else if (entity.kind == 42)
					score += 1350;
				else if (entity.kind == 43)
					score += 700;
				else if (entity.kind == 44)
					score += 750;
				else if (entity.kind == 200)
					score += 3000;
				else if (entity.kind == 300)
					score += 3500;
				else if (entity.kind == 400)
					score += 4000;
				else if (entity.kind == 500)
					score += 5000;
			}
			running = false;
		}
	}

	// Draws a filled box with a black outline and a light inner border
	public void drawBox(Graphics g, int x, int y, int width, int height) {
		// Order matters: each fill covers the inside of the previous one. drawBox(g, 23, 82, 129,
		// 64) leaves a 125x60 interior at (25, 84). Below 4 px wide or high, the inner sizes go
		// zero or negative.
		g.setColor(0);
		g.fillRect(x, y, width, height);
		g.setColor(0xCECBCE);
		g.fillRect(x + 1, y + 1, width - 2, height - 2);
		g.setColor(0x3F2F16);
		g.fillRect(x + 2, y + 2, width - 4, height - 4);
	}

  protected int transitionStep = 0;
  /**
   * This is the capacity for wrapped text; wrapText clears all 80 slots each call.
   */
  String[] lines = new String[80];
  Image moloonImage;
  Image stageImage;
  Image panelImage;

  //---------------------------------------------------------

  // Drops the images that are no longer needed for the given screen or stage, then asks for garbage collection.
  public void releaseImages(int kind) {
    // Each kind drops a different set of images. The skipped indices in the loops below are the
    // ones kept. A kind that matches no branch drops nothing but still reaches System.gc().
    if(kind == -2) {
      if(this.titleImage != null) {
        this.titleImage = null;
        this.publisherLogoImage = null;
        this.loadingImage = null;
      }
    } else if(kind == -1) {
      if(this.logoImage != null) {
        this.loopIndex = 13;
        // Nulls slots 13 down to 0, so actorImages must hold at least 14 entries. The logoImage
        // check makes a repeated call a no-op.
        while(this.loopIndex >= 0) {
          this.actorImages[this.loopIndex] = null;
          this.loopIndex--;
        }
        this.logoImage = null;
        this.logo2Image = null;
        this.logo3Image = null;
      }
    } else if(kind == 100) {
      if(this.buttonImage != null) {
        this.loopIndex = 13;
        while(this.loopIndex >= 0) {
          // Only these slots are dropped; the other actorImages stay loaded for later screens.
          if(this.loopIndex == 0 || this.loopIndex == 4 || this.loopIndex == 8 || this.loopIndex == 10 || this.loopIndex == 12) {
            this.actorImages[this.loopIndex] = null;
          }
          this.loopIndex--;
        }
        this.loopIndex = 7;
        while(this.loopIndex >= 0) {
          if(this.loopIndex == 0 || this.loopIndex == 1 || this.loopIndex == 6 || this.loopIndex == 7) {
            this.bulletImages[this.loopIndex] = null;
          }
          this.loopIndex--;
        }
        this.buttonImage = null;
      }
    } else if(kind == 0) {
      // This branch has no null guard, so every array it indexes must already exist; calling it
      // twice only re-assigns nulls.
      this.buttonImages[5] = null;
      this.buttonImages[6] = null;
      this.background = null;
      this.ggImage = null;
      this.cursorImage = null;
      this.bossImage = null;
      this.bloodImage = null;
      this.bombImage = null;
      this.heroImage = null;
      this.coinImage = null;
      this.arrowImage = null;
      this.coinAltImage = null;
      this.barImage = null;
      this.gemImage = null;
      this.dustImage = null;

      this.loopIndex = 3;
      while(this.loopIndex >= 0) {
        this.bulletFrames[this.loopIndex] = null;
        this.loopIndex--;
      }

      this.loopIndex = 7;
      while(this.loopIndex >= 0) {
        this.bulletImages[this.loopIndex] = null;
        this.loopIndex--;
      }
      
      this.imageShield = null;
      this.backImage = null;
      this.cloudImage = null;
      this.bgImage = null;
      this.frameImage = null;
      this.digitsImage = null;
    } else if(kind != 1 && kind != 2) {
      if(kind != 3 && kind != 4) {
        if(kind != 5 && kind != 6) {
          if(kind == 7 || kind == 8) {
            this.stageImage = null;
            this.loopIndex = 16;
            while(this.loopIndex >= 0) {
              if(this.loopIndex != 4 && this.loopIndex != 14 && this.loopIndex != 15 && this.loopIndex != 7 && this.loopIndex != 9 && this.loopIndex != 10) {
                this.enemyImages[this.loopIndex] = null;
              }
              this.loopIndex--;
            }
            this.loopIndex = 4;
            while(this.loopIndex >= 0) {
              this.cloudImages[this.loopIndex] = null;
              this.extraImages[this.loopIndex] = null;
              this.loopIndex--;
            }
            this.loopIndex = 2;
            while(this.loopIndex >= 0) {
              this.spriteImages[this.loopIndex] = null;
              this.loopIndex--;
            }
          }
        } else {
          this.backImage2 = null;
          this.loopIndex = 24;
          while(this.loopIndex >= 7) {
            // Nulls 7, 10, 11 and 22 to 24 of this range; buildingImages needs at least 25 slots.
            if(this.loopIndex == 7 || this.loopIndex == 10 || this.loopIndex == 11 || this.loopIndex >= 22 && this.loopIndex <= 24) {
              this.buildingImages[this.loopIndex] = null;
            }
            this.loopIndex--;
          }
          this.buildingImages[3] = null;
          this.buildingImages[4] = null;
          this.loopIndex = 16;
          while(this.loopIndex >= 0) {
            if(this.loopIndex != 6 && this.loopIndex != 7 && this.loopIndex != 9 && this.loopIndex != 10) {
              this.enemyImages[this.loopIndex] = null;
            }
            this.loopIndex--;
          }
          this.loopIndex = 3;
          while(this.loopIndex >= 0) {
            this.characterImages[this.loopIndex] = null;
            this.loopIndex--;
          }
          this.loopIndex = 7;
          while(this.loopIndex >= 0) {
            if(this.loopIndex != 2 && this.loopIndex != 3) {
              this.bombImages[this.loopIndex] = null;
            }
            this.loopIndex--;
          }
          this.loopIndex = 8;
          while(this.loopIndex >= 0) {
            if(this.loopIndex != 5 && this.loopIndex != 6) {
              this.buttonImages[this.loopIndex] = null;
            }
            this.loopIndex--;
          }
        }
      } else {
        this.loopIndex = 6;
        while(this.loopIndex >= 5) {
          this.explosionImages[this.loopIndex] = null;
          this.loopIndex--;
        }
        this.backImage2 = null;
        this.loopIndex = 24;
        while(this.loopIndex >= 3) {
          // Keeps 9, 12, 14, 17 and 19 to 21, and nulls every other index from 3 to 24.
          if(this.loopIndex != 9 && this.loopIndex != 12 && this.loopIndex != 14 && this.loopIndex != 17 && (this.loopIndex < 19 || this.loopIndex > 21)) {
            this.buildingImages[this.loopIndex] = null;
          }
          this.loopIndex--;
        }
        this.loopIndex = 16;
        while(this.loopIndex >= 0) {
          if(this.loopIndex != 6 && this.loopIndex != 7 && this.loopIndex != 9 && this.loopIndex != 10) {
            this.enemyImages[this.loopIndex] = null;
          }
          this.loopIndex--;
        }
        this.loopIndex = 6;
        while(this.loopIndex >= 0) {
          this.digitImages[this.loopIndex] = null;
          this.loopIndex--;
        }
      }
    } else {
      this.loopIndex = 6;
      while(this.loopIndex >= 0) {
        this.explosionImages[this.loopIndex] = null;
        this.loopIndex--;
      }
      this.backImage2 = null;
      this.exitImage = null;
      this.loopIndex = 20;
      while(this.loopIndex >= 3) {
        if(this.loopIndex != 8 && this.loopIndex != 10 && this.loopIndex != 13 && this.loopIndex != 15 && this.loopIndex != 18 && this.loopIndex != 20) {
          this.backgroundImages[this.loopIndex] = null;
        }
        this.loopIndex--;
      }
      this.loopIndex = 16;
      while(this.loopIndex >= 0) {
        if(this.loopIndex != 6) {
          this.enemyImages[this.loopIndex] = null;
        }
        this.loopIndex--;
      }
    }
    System.gc();
  }

  //---------------------------------------------------------

  public void scrollUp() {
    if(this.scrollLine > 0) {
      this.scrollLine--;
    }
  }

  //---------------------------------------------------------

  public void scrollDown() {
    // No upper bound here; drawTextLines clamps scrollLine when it draws.
    this.scrollLine++;
  }

  //---------------------------------------------------------

  // Draws one page of the wrapped text lines.
  public void drawTextLines(Graphics graphics, int x, int y) {
    graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    graphics.setColor(16579836);
    String s = "";
    if(this.scrollLine * this.enemiesPerWave > this.fadeLevel) {
      this.scrollLine = this.fadeLevel / this.enemiesPerWave;
    }

    for(int index = this.scrollLine * this.enemiesPerWave; index < (this.scrollLine + 1) * this.enemiesPerWave && index <= this.fadeLevel; index++) {
      // Rows are lineHeight + 7 = 20 px apart.
      graphics.drawString(this.lines[index], x, y + (index - this.scrollLine * this.enemiesPerWave) * (this.lineHeight + 7), Graphics.TOP | Graphics.LEFT);
    }
  }

  //---------------------------------------------------------

  // Splits the text into lines that fit the given width.
  public void wrapText(String s, int maxWidth) {
    // The text must wrap to at most 80 lines, since lines has no more slots.
    for(int k = 0; k < this.lines.length; k++) {
      this.lines[k] = "";
    }

    // frame serves as the character cursor and fadeLevel as the current line index. fadeLevel ends
    // as the index of the last line, not the line count.
    this.frame = 0;
    this.fadeLevel = 0;
    while(this.frame < s.length()) {
      if(s.charAt(this.frame) == '\n') {
        this.fadeLevel++;
      } else {
        this.lines[this.fadeLevel] = new StringBuffer().append(this.lines[this.fadeLevel]).append(s.charAt(this.frame)).toString();
        // The character that crosses maxWidth - 10 stays on this line, and the next character
        // starts a new one.
        if(this.font.stringWidth(this.lines[this.fadeLevel]) > maxWidth - 10) {
          this.fadeLevel++;
          // A newline right after a forced wrap is skipped, so it does not leave an empty line.
          if(this.frame + 1 < s.length() && s.charAt(this.frame + 1) == '\n') {
            this.frame++;
          }
        }
      }
      this.frame++;
    }
    this.scrollLine = 0;
  }

  void drawDot(Graphics graphics, int x, int y, int radius) {
    // A negative radius draws nothing, which lets paintTransition hold cells back until their turn.
    if(radius >= 0) {
      if(radius > 3) {
        radius = 3;
      }
      // Radius is capped at 3, so the square is at most 32 px wide. That matches the 32 px cell
      // spacing in paintTransition. Radius 0 gives an 8x8 square.
      int size = (radius + 1) * 4;
      graphics.fillRect(x - size, y - size, size * 2, size * 2);
    }
  }

  void drawBorders(Graphics graphics, int mode) {
    int unused1 = 0;
    int unused2 = 0;
    int unused3 = 0;
    int unused4 = 0;
    int left;
    int top;
    int right;
    int bottom;
    if(mode == 0) {
      // Mode 0 thickens the black frame from the edges by 5 px horizontally and 6 px vertically
      // per transitionStep step. Mode 1 instead opens a window outward from the centre.
      left = 5 * this.transitionStep;
      top = 6 * this.transitionStep;
      right = this.screenWidth - 5 * this.transitionStep;
      bottom = this.screenHeight - 6 * this.transitionStep;
    } else {
      left = this.screenWidth / 2 - 5 * this.transitionStep;
      top = this.screenHeight / 2 - 6 * this.transitionStep;
      right = this.screenWidth / 2 + 5 * this.transitionStep;
      bottom = this.screenHeight / 2 + 6 * this.transitionStep;
    }
    graphics.setColor(0);
    graphics.fillRect(0, 0, left, this.screenHeight);
    graphics.fillRect(0, 0, this.screenWidth, top);
    graphics.fillRect(right, 0, left, this.screenHeight);
    graphics.fillRect(0, bottom, this.screenWidth, top);

    // Each edge gets a red line plus a green line one pixel outside it.
    graphics.setColor(255, 0, 0);
    graphics.drawLine(0, bottom, right, bottom);
    graphics.drawLine(left, 0, left, bottom);
    graphics.drawLine(left, top, this.screenWidth, top);
    graphics.drawLine(right, top, right, this.screenHeight);

    graphics.setColor(0, 255, 0);
    graphics.drawLine(0, bottom + 1, right, bottom + 1);
    graphics.drawLine(left - 1, 0, left - 1, bottom);
    graphics.drawLine(left, top - 1, this.screenWidth, top - 1);
    graphics.drawLine(right + 1, top, right + 1, this.screenHeight);
  }

  void drawGrid(Graphics graphics, int mode) {
    int unused1 = 0;
    int unused2 = 0;
    int borderW;
    int borderH;
    if(mode == 0) {
      borderW = 5 * this.transitionStep;
      borderH = 6 * this.transitionStep;
    } else {
      // Mode 1 bars shrink from a quarter of the screen as transitionStep grows.
      borderW = this.screenWidth / 4 - 5 * this.transitionStep;
      borderH = this.screenHeight / 4 - 6 * this.transitionStep;
    }
    graphics.setColor(0);
    graphics.fillRect(0, 0, borderW, this.screenHeight);
    graphics.fillRect(0, 0, this.screenWidth, borderH);
    // Besides the outer bars, a double-width bar on each centre line splits the screen into four
    // panes.
    graphics.fillRect(this.screenWidth / 2 - borderW, 0, 2 * borderW, this.screenHeight);
    graphics.fillRect(this.screenWidth - borderW, 0, borderW, this.screenHeight);
    graphics.fillRect(0, this.screenHeight / 2 - borderH, this.screenWidth, 2 * borderH);
    graphics.fillRect(0, this.screenHeight - borderH, this.screenWidth, borderH);

    graphics.setColor(255, 0, 0);
    graphics.drawLine(0, this.screenHeight / 2 - borderH, this.screenWidth / 2 - borderW, this.screenHeight / 2 - borderH);
    graphics.drawLine(borderW, 0, borderW, this.screenHeight / 2 - borderH);
    graphics.drawLine(borderW, borderH, this.screenWidth - borderW, borderH);
    graphics.drawLine(this.screenWidth / 2 - borderW, borderH, this.screenWidth / 2 - borderW, this.screenHeight - borderH);
    graphics.drawLine(this.screenWidth / 2 + borderW, borderH, this.screenWidth / 2 + borderW, this.screenHeight - borderH);
    graphics.drawLine(this.screenWidth - borderW, 0, this.screenWidth - borderW, this.screenHeight / 2 - borderH);
    graphics.drawLine(this.screenWidth / 2 + borderW, this.screenHeight / 2 - borderH, this.screenWidth, this.screenHeight / 2 - borderH);
    graphics.drawLine(0, this.screenHeight / 2 + borderH, this.screenWidth / 2 - borderW, this.screenHeight / 2 + borderH);
    graphics.drawLine(borderW, this.screenHeight / 2 + borderH, borderW, this.screenHeight);
    graphics.drawLine(borderW, this.screenHeight - borderH, this.screenWidth - borderW, this.screenHeight - borderH);
    graphics.drawLine(this.screenWidth - borderW, this.screenHeight / 2 + borderH, this.screenWidth - borderW, this.screenHeight);
    graphics.drawLine(this.screenWidth / 2 + borderW, this.screenHeight / 2 + borderH, this.screenWidth, this.screenHeight / 2 + borderH);
  }

  // Draws the screen transition: phase 3 closes, phase 2 shows the loading screen, phase 1 opens.
  public void paintTransition(Graphics graphics) {
    graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    graphics.setColor(0);
    if(this.transitionPhase == 3) {
      if(this.transitionStyle == 0) {
        for(int col = 0; col < this.screenWidth / 8; col++) {
          graphics.fillRect(col * 8, 0, this.transitionStep, this.screenHeight);
        }
      } else if(this.transitionStyle == 1) {
        for(int col = 0; col < 7; col++) {
          for(int row = 0; row < 7; row++) {
            // The radius is transitionStep - col, so columns fill left to right. Column 6 first appears
            // at transitionStep 6 and reaches full size at 9. The 7x7 grid spans 224 px, which covers
            // the whole 176x220 screen.
            drawDot(graphics, 16 + col * 32, 16 + row * 32, -col + this.transitionStep);
          }
        }
      } else if(this.transitionStyle == 2) {
        for(int col = 0; col < this.transitionStep; col++) {
          for(int row = 0; row < this.transitionStep; row++) {
            // The cell at (col, row) has size transitionStep - col - row and is centred on its 16 px
            // grid point by subtracting half its size.
            graphics.fillRoundRect((col << 4) - (this.transitionStep - col - row >> 1), (row << 4) - (this.transitionStep - col - row >> 1), this.transitionStep - col - row, this.transitionStep - col - row, 8, 8);
          }
        }
      } else if(this.transitionStyle == 3) {
        drawBorders(graphics, 0);
      } else if(this.transitionStyle == 4) {
        drawGrid(graphics, 0);
      }
    } else if(this.transitionPhase == 2) {
      graphics.setColor(0);
      graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
      String s = "\u8f7d\u5165\u4e2d.....";
      int x = (this.screenWidth - this.font.stringWidth(s)) / 2;
      // This centres a 15 px-tall text line vertically.
      int y = (this.screenHeight - 15) / 2;
      drawOutlinedText(graphics, s, x, y, 38655, 15198183);
      // The progress bar shows only while logoImage is not loaded.
      if(this.logoImage == null) {
        Rect box = new Rect(x - 2, y + 20, 52, 7);
        graphics.setColor(0);
        graphics.fillRoundRect(box.x, box.y, box.width, box.height, 3, 3);
        graphics.setColor(15327986);
        graphics.fillRoundRect(box.x + 1, box.y + 1, box.width - 2, box.height - 2, 2, 2);
        graphics.setColor(8981214);
        // The inner area is 52 - 4 = 48 px wide, so a countdown of 48 fills it.
        graphics.fillRoundRect(box.x + 2, box.y + 2, countdown, 3, 2, 2);
        graphics.setColor(3770335);
        // The highlight is 3 px shorter than the fill. Math.max keeps its width from going
        // negative while countdown is below 3.
        graphics.fillRoundRect(box.x + 2, box.y + 2, Math.max(countdown - 3, 0), 3, 2, 2);
      }
    } else if(this.transitionPhase == 1) {
      if(this.transitionStyle == 0) {
        for(int col = 0; col < this.screenWidth / 8; col++) {
          // The bars have phase 3's width reversed, so they narrow from 8 px as transitionStep grows.
          graphics.fillRect(col * 8, 0, 8 - this.transitionStep, this.screenHeight);
        }
      } else if(this.transitionStyle == 1) {
        for(int col = 0; col < 7; col++) {
          for(int row = 0; row < 7; row++) {
            // This mirrors phase 3: the radius 3 + col - transitionStep shrinks as it grows.
            drawDot(graphics, 16 + col * 32, 16 + row * 32, 3 + col - this.transitionStep);
          }
        }
      } else if(this.transitionStyle == 2) {
        for(int col = 0; col < 33 - this.transitionStep; col++) {
          for(int row = 0; row < 33 - this.transitionStep; row++) {
            // This is the closing pattern run from the bottom-right corner, with 33 - transitionStep in
            // place of transitionStep.
            graphics.fillRoundRect(this.screenWidth - (col << 4) - (33 - this.transitionStep - col - row >> 1), this.screenHeight - (row << 4) - (33 - this.transitionStep - col - row >> 1), 33 - this.transitionStep - col - row, 33 - this.transitionStep - col - row, 8, 8);
          }
        }
      } else if(this.transitionStyle == 3) {
        drawBorders(graphics, 1);
      } else if(this.transitionStyle == 4) {
        drawGrid(graphics, 1);
      }
    }
  }

  // An x of 999 centres the text horizontally.
  public void drawOutlinedText(Graphics graphics, String s, int x, int y, int outlineColor, int textColor) {
    // An x of 999 cannot be used as a real position.
    if(x == 999) {
      x = (this.screenWidth - this.font.stringWidth(s)) / 2;
    }
    graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    graphics.setColor(outlineColor);
    // The four one-pixel offsets form the outline. The text is drawn last so it sits on top of
    // them.
    graphics.drawString(s, x - 1, y, Graphics.TOP | Graphics.LEFT);
    graphics.drawString(s, x + 1, y, Graphics.TOP | Graphics.LEFT);
    graphics.drawString(s, x, y - 1, Graphics.TOP | Graphics.LEFT);
    graphics.drawString(s, x, y + 1, Graphics.TOP | Graphics.LEFT);
    graphics.setColor(textColor);
    graphics.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
  }

  public void drawCenteredText(Graphics graphics, String s, int x, int y) {
    // This centres only when x is 999; any other x is drawn as given.
    drawOutlinedText(graphics, s, x, y, 0, 16777215);
  }

  public void resetGame() {
    // With the default 176 px width, x is 73. y = screenHeight puts the player just below the
    // visible area.
    this.player.x = this.screenWidth / 2 - 15;
    this.player.y = this.screenHeight;
    this.bombY = this.screenHeight;
    this.bombActive = false;
    this.bombTimer = 0;
    this.flyingOut = false;
    // Requires player and engine to be set before this is called.
    this.engine.idleCounter = 0;
    this.active = true;
    this.scrollTimer = 0;
    this.backLayer.removeAllElements();
    this.bulletList.removeAllElements();
    this.enemies.removeAllElements();
    this.effectList.removeAllElements();
    this.effectSprites.removeAllElements();
    this.bullets.removeAllElements();
    this.base = null;
    this.busy = false;
    // Runs last, after every list is emptied and base is cleared.
    loadMap();
  }

  public void startNewGame() {
    this.runEnded = false;
    this.finished = true;
    this.paused = false;
    // Difficulty resets to 1 only for menu entry 0; otherwise the current level carries over.
    if(this.menuIndex == 0) {
      this.level = 1;
    }
    this.player.hp = 15;
    this.player.width = this.keyLeft;
    this.player.height = this.keyRight;
    this.player.weaponLevel = 0;
    this.player.podLevel = 0;
    this.player.golf = 1;
    this.player.lives = 3;
    this.player.bombs = 3;
    this.shieldActive = false;
    this.shieldHp = 0;
    this.score = 0;
    this.money = 0;
    // resetGame repositions the player after the fields above are set.
    resetGame();
  }


}
