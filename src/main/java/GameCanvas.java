import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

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
        int playerSpeed = 1;
        int playerSize = 15;
        int frameCount = 0;
        int playerDir = 0;
        int scrollX = 0;
        boolean paused = false;
        int highScore = 0;
        int gold = 0;
        int score = 0;
        int killCount = 0;
        int waveNumber = 0;
        int animFrame = 0;
        int animFrame2 = 0;
        int bombCount = 0;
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

        protected int keyState = -3;
        protected int keyState2 = -1;
        protected int fireDelay = 0;
        protected int pendingKey = 0;
        protected int drawStyle = 1;
        Game game;
        GameLoop engine;
        Display display;
        int gameState = 0;
        String[] menuItems = {"\u5f00\u59cb\u6e38\u620f", "\u58f0\u97f3\u8bbe\u7f6e", "\u5173\u5361\u9009\u62e9",
                "\u96be\u5ea6\u9009\u62e9", "\u6e38\u620f\u6392\u884c", "\u6e38\u620f\u5e2e\u52a9",
                "\u5bfb\u5b9d\u884c\u52a8", "\u9000\u51fa\u6e38\u620f", "\u7ee7\u7eed\u6e38\u620f"};
        int selectedOption = 0;
        int moveDirection = 0;
        /**
         * Holds at most 80 lines. Writing index 80 or above throws.
         */
        String[] lineMap = new String[80];
        int lineCount = 0;
        int scrollLine = 0; //剧情界面的滚动行
        int cursorIndex = 0;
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
        int frameCounter2 = 0;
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
        int difficulty = 1;
        int currentLevel = 1;
        int levelScore = 0;
        int stageTime = 0;
        int bonusScore = 0;
        protected boolean gameOver = false; //游戏终止的判断
        protected boolean gameOver2 = false;
        protected boolean paused2 = false;
        protected boolean paused3 = false;
        protected boolean musicPlaying = false;

        /**
         * 32, 1 and 8 are Font.FACE_PROPORTIONAL, Font.STYLE_BOLD and Font.SIZE_SMALL.
         */
        Font font = Font.getFont(32, 1, 8); //声明字库
        int lineHeight = 13;
        int loopIndex = 0;
        boolean bossAlive = false;
        int warningTimer = 0;
        boolean active = true;
        int column = 0;
        int pendingKey2 = 0;
        int shakeOffset = 0;
        int hitTimer = 0;
        int scrollTimer = 0;
        int bannerY = 0;
        int bannerTimer = 0;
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
              explodeImage=new Image[7];
              buttonImages=new Image[9];
              spriteImages=new Image[8];
              backgroundImages=new Image[21];
              buildingImages=new Image[25];
              bulletImages=new Image[8];
              bulletFrames=new Image[4];
              effectImages=new Image[3];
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
              player=new ValueHolder(playerX, playerY, playerWidth, playerHeight, playerSize, playerDir, 0, playerSpeed, 3, 3);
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
        * Each stage value loads one slice of images, and any other value does nothing. Every
        * loader counts with the field loopIndex, so each call overwrites it. An IOException stops
        * the rest of that slice: images loaded before it stay, and later slots keep their previous
        * value.
        */
       public void loadTitleImages(int stage)
       {
         try{
                 if(stage==1)
                 {
                  releaseImages(-2);
                  // digitsImage is set by loadGameImages(20). Until then, releaseImages(0) and
                  // releaseImages(difficulty) are not called here.
                  if(digitsImage!=null)
                  {
                   releaseImages(0);
                   releaseImages(difficulty);
                  }
                 }

                 else if(stage==5)
                 {
                  // Slots 13..7 come from /menu/14.png..8.png. Stage 10 fills slots 6..0 from
                  // /menu/7.png..1.png.
                  for(loopIndex=13;loopIndex>=7;loopIndex--)
                   {
                    actorImages[loopIndex]=Image.createImage("/menu/"+(loopIndex+1)+".png");
                   }
                 }

                 else if(stage==10)
                 {
                  for(loopIndex=6;loopIndex>=0;loopIndex--)
                   {
                    actorImages[loopIndex]=Image.createImage("/menu/"+(loopIndex+1)+".png");
                   }
                 }

                 else if(stage==20)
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
        * Shared slices for stages 5, 10, 15 and 20. The four stage-screen loaders call this for
        * every stage value before their own checks for 23, 28 and 32. Those two value sets never
        * overlap, so only one part does work for a given value.
        */
       public void loadGameImages(int stage)
       {
       try{
                      if(stage==5)
                      {

                   background=Image.createImage("/pics/t1.png");
                   ggImage=Image.createImage("/pics/gg.png");


                   itemUp=Image.createImage("/pics/mp.png");


                   extraImage=Image.createImage("/pics/extra.png");
                   bloodImage=Image.createImage("/pics/blood.png");
                   bombImage=Image.createImage("/pics/bomb.png");
                   // Slots 5 and 6 get 60.png and 61.png, the same files the +55 rule in
                   // loadBossImages(32) would give. That loop skips them because they are loaded
                   // here.
                   buttonImages[5]=Image.createImage("/pics/60.png");
                   buttonImages[6]=Image.createImage("/pics/61.png");


              }
                   else if(stage==10)
              {

                   heroImage=Image.createImage("/pics/t0.png");


                   item100Image=Image.createImage("/pics/100.png");
                   item101Image=Image.createImage("/pics/101.png");
                   item102Image=Image.createImage("/pics/102.png");
                   item104Image=Image.createImage("/pics/104.png");
                   item103Image=Image.createImage("/pics/103.png");


                   item105Image=Image.createImage("/pics/105.png");
                   item110Image=Image.createImage("/pics/110.png");
              }

               else if(stage==15)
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



            else if(stage==20)
            {


                skillImages=Image.createImage("/pics/protect.png");
                backImage=Image.createImage("/pics/m.png");
                cloudImage=Image.createImage("/pics/kk.png");
                failImage=Image.createImage("/fail.png");
                passImage=Image.createImage("/pass.png");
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
      * Stage 1 releases groups 0 and difficulty unconditionally. loadTitleImages(1) does this only
      * once digitsImage is set.
      */
     public void loadSelectStage(int stage) {
         try {
              if(stage==1)
              {
              releaseImages(0);
              releaseImages(difficulty);
              }

              else if(stage==5)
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

              else if(stage==10)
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

                   public void loadStageImages(int stage)
                   {
              try {
                   // Stage 1 releases groups 100 and -1 here. The loadGameImages(1) call that
                   // follows loads nothing for that value.
                   if(stage==1)
                   {
                  releaseImages(100);
                  releaseImages(-1);
                   }

                   loadGameImages(stage);

            if(stage==23)
            {

       for(loopIndex=6;loopIndex>=0;loopIndex--)
            {
          explodeImage[loopIndex]=Image.createImage("/pics/"+(loopIndex+65)+".png");
            }

                 back2=Image.createImage("/pics/yy.png");
                 background2=Image.createImage("/pics/t2.png");

            }


            else if(stage==28)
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



            else if(stage==32)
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


                 public void loadLevelImages(int stage)
                 {
           try {
                 if(stage==1)
                {

              releaseImages(100);
              releaseImages(-1);

             }

             loadGameImages(stage);

            if(stage==23)
            {
           // Loads only explosion frames 5 and 6 (70.png, 71.png). loadStageImages(23) loads all
           // seven.
           for(loopIndex=6;loopIndex>=5;loopIndex--)
            {
        explodeImage[loopIndex]=Image.createImage("/pics/"+(loopIndex+65)+".png");
            }
        for(loopIndex=6;loopIndex>=0;loopIndex--)
            {
        // Loads 200.png..206.png.
        digitImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+200)+".png");
            }
               back2=Image.createImage("/pics/yy.png");
             }


             else if(stage==28)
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
            else if(stage==32)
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


       public void loadBossImages(final int curstage2)
       {
       try {
                    if(curstage2==1)
                   {
                  releaseImages(100);
                  releaseImages(-1);
                   }

                   loadGameImages(curstage2);

            if(curstage2==23)
             {

            back2=Image.createImage("/pics/yy.png");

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
              // loadLevelImages(28) puts 503.png and 504.png into the same slots, so whichever
              // runs later wins.
              buildingImages[3]=Image.createImage("/pics/"+520+".png");

             buildingImages[4]=Image.createImage("/pics/"+521+".png");

             }



             else if(curstage2==28)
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





            else if(curstage2==32)
              {
               for(loopIndex=7;loopIndex>=0;loopIndex--)
                 {
               // Slots 2 and 3 (152, 153.png) are skipped, and the rest map to (i+150).png.
               // Without braces, the else governs only the single statement after it.
               if(loopIndex==2 || loopIndex==3);
			   else
			   spriteImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+150)+".png");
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


      public void loadEffectImages(int stage)
      {
           try {
                 if(stage==1)
                 {
                 releaseImages(100);
                 releaseImages(-1);
                 }


                   loadGameImages(stage);


                 if(stage==23)
                 {

        coinImage=Image.createImage("/pics/aa.png");

        // Loads 80.png..82.png.
        for(loopIndex=2;loopIndex>=0;loopIndex--)
           {
             effectImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+80)+".png");
           }



            }


             else if(stage==28)
            {
             for(loopIndex=16;loopIndex>=0;loopIndex--)
              {
            // Skips slots 4, 7, 9, 10, 14 and 15.
            if(loopIndex==4 || loopIndex==14 || loopIndex==15 || loopIndex==7 || loopIndex==9 || loopIndex==10);
              else
            enemyImages[loopIndex]=Image.createImage("/pics/"+(loopIndex+31)+".png");
              }
            }

             else if(stage==32)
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
               }
