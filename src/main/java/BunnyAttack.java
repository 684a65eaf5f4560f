/*
 * Runs a falling-bunny shooter as a MIDlet. A Timer runs FieldMover every 50 ms, and according to
 * midletState it advances either the Intro screen or the GameCanvas and then bumps the shared tick
 * counter count. All screens read and write the fields of one BunnyAttack object: scores, lives,
 * level settings and the vectors of stones, bunnies and capsules. Each screen hands over control
 * by setting midletState and the current Displayable. GameCanvas.scroll moves objects, checks hits
 * and switches between a bunny stage, a scientist stage and a short hit pause across three levels.
 * GameOver saves a beaten top score in a record store and returns to the intro menu.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Nested canvases and the timer task get this object and read or write its fields directly, so
 * every field here is shared state that all screens see.
 */
public class BunnyAttack extends MIDlet {   

    Display display;   
    Intro intro;  
    GameCanvas game;
    GameOver gameover;
    /**
     * Created by a field initializer that passes this, so it exists before the constructor body
     * runs. startApp later schedules it on timer.
     */
    FieldMover mover = new FieldMover(this);
    Timer timer = new Timer();
    
    public int gameScore;
    public int lifes;
    public int currentLevel;
    /**
     * Ticks of the loading bar. Intro.paint fills loadctr*5 px of a 105 px bar, so the bar is full
     * at 21.
     */
    public int loadctr;
    /**
     * Stays 0 until startApp first runs, then 1 for the intro, 2 for the game and 3 for game over.
     * FieldMover uses it to pick which screen to animate, and startApp treats any non-zero value
     * as a resume.
     */
    public int midletState;
    /**
     * Set to 1 for the bunny stage, 2 for the scientist stage and 3 for the hit pause while the
     * bang blinks. During 3, oldGameState holds the stage to return to, and it is reset to 0
     * afterwards.
     */
    public int gameState;
    public int oldGameState;
    /**
     * Screen size. The Intro constructor fills WD and HT from its canvas, and every screen uses
     * them for layout.
     */
    public int WD;
    public int HT;
    /**
     * Top Y of the scrolled Game2play and How2play text. Intro.keyPressed moves them in steps
     * based on line.
     */
    public int g2pY;
    public int h2pY;
    public int line;
    /**
     * Values for left and right: 0 means the key is up, 1 means just pressed (the cat has already
     * made one move), 2 means held, so each even tick moves the cat 14 px. up and down are only
     * ever reset.
     */
    public int left;
    public int right;
    public int up;
    public int down;
    
    public boolean blinkvisible;
    /**
     * bunCurr counts ticks until it reaches bunInterval; then a bunny may be added and a new
     * random interval is drawn. capCurr and capInterval work the same way for capsules.
     */
    public int bunInterval;
    public int bunCurr;
    public int capInterval;
    public int capCurr;

    /**
     * Number of bunnies added this level. Each new bunny's type is chosen by whether this number
     * divides by blackBun or chick.
     */
    public int bunnyCtr;
    /**
     * Counts white and black bunnies shot this level; pink hits are not counted. Reaching 10, 20
     * or 30, by level, stops new bunnies and opens the scientist stage once the screen is clear.
     */
    public int bunKill;
    /**
     * Ticks spent in the hit pause. The bang image shows on every 4th value, and the pause ends
     * after 21 ticks.
     */
    public int bangCtr;
    public int catX;
    public int catY;
    public int sctX;
    public int sctY;
    /**
     * Set to 1 for moving left, 2 for moving right, 3 for standing after dropping a capsule.
     */
    public int sctDir;
    /**
     * Hits the scientist can still take. The start of the scientist stage sets it to 5, 10 or 25
     * for levels 1, 2 and 3.
     */
    public int sctPower;
    public int blackBun;
    public int chick;
    public int bunSpeed;
    public int capSpeed;
    public int sctSpeed;
    /**
     * Ticks of the LEVEL notice. While it is at most 10, scroll only counts it up and fireStone
     * refuses shots.
     */
    public int levelCtr;
    /**
     * Set to 1 only when the level 3 scientist is beaten. GameOver then also shows the remaining
     * chicks.
     */
    public int gameWin;
    /**
     * Counts game paints and stops at 2. scroll auto-pauses a hidden game only after two paints,
     * and GameOver.paint resets it to 0.
     */
    public int gamePaint;
    public boolean con2play;   
    /**
     * While true, scroll freezes all movement but still repaints, and key input for moving and
     * firing is ignored.
     */
    public boolean checkPause;

    Random random;
    /**
     * Live objects of the current game. initVariables creates them fresh, and stage changes empty
     * them.
     */
    Vector stones;
    Vector bunnies;
    Vector caps;
    
    /**
     * Declared before the Sound fields because field initializers run in textual order and each
     * loadSound call needs this buffer. 1000 bytes is the most one tone file read can fill.
     */
    byte [] soundBuffer = new byte[1000];
    Sound introSound= loadSound(this,"/intro.ott",soundBuffer);
    Sound overSound= loadSound(this,"/over.ott",soundBuffer);
    Sound bangSound= loadSound(this,"/bango.ott",soundBuffer);
    Sound kill1Sound= loadSound(this,"/kill01.ott",soundBuffer);
    Sound killSound= loadSound(this,"/kill.ott",soundBuffer);

    /**
     * Tick counter. FieldMover bumps it after each step and wraps it to 0 once it passes 1000.
     * Even values drive bunny, capsule, scientist and cat moves; multiples of 5 toggle the title
     * blink.
     */
    int count = 0;
    /**
     * 0 means sound on, matching the initial Sound (on) label; 1 means off. Every play call is
     * guarded by a check for 0.
     */
    int sound = 0;
    /**
     * Index of the highlighted menu entry. It also picks which text page introState 4 shows.
     */
    int selOption;
    int introState; //introState=1 loading screen //introState=2 loader blink //introState=3 menu screen
    static final int SCORE_DIV = 25; //divisor value for high score
    static final int TEXT_START = 55; //TextBox StartpointY value
    
    Image bang;
    Image bg;
    Image blackbunny;
    Image capsule1;
    Image capsule2;
    Image catty;
    Image chicken;
    Image frame;
    Image imggameover;        
    Image imgintro;
    Image imgmenu;
    Image patch;
    Image scien1;
    Image scinturn;
    Image scoreunit;
    Image whitebunny;
    Image pinkbunny;
    Image loading;
    Image smallbunny;
    Image joystick;

    /**
     * Name of a record store holding one 2-byte top score record.
     */
    static final String DBNAME  = "Bunny7210";
    public boolean highscorecheck = true;
    public boolean highscoretext = false;

    /**
     * Entry 0 is renamed by setPlayAgain and setContinue2play, and entry 3 by the sound toggle.
     * The indices match the cases in Intro.pressFire.
     */
    public String [] menu = {"Start2play","Game2play","How2play","Sound (on)","Top Score","Exit"};
    public String [] game2Play = {"The Mad Scientist has injected ","the Bunnys with evil serum. They",
                            "are taking over the world and", "their starting ground is your ",
                            "chicken pen. Stop them and don\u2019t " ,"be chicken! Play 3 levels of 2 ",
			    "stages each and face the Mad","Scientist's death capsules at the",
			    "end of each level. Don't shoot the", "pink bunny, they are harmless."};
    public String [] how2Play = {"Move Left : LEFT","Move Right : RIGHT","Fire : FIRE"};

    /**
     * Intro is built first because its constructor stores the screen size in WD and HT. Nothing is
     * shown until startApp.
     */
    public BunnyAttack(){
        
        intro = new Intro(this);
        game = new GameCanvas(this);
        gameover = new GameOver(this);
        display = Display.getDisplay(this);
    }

    /**
     * Resets a whole game: score 0, 10 lives, level 1, bunny stage and new vectors, then the
     * per-level fields through levelInit. It needs random and HT to be set, so it is first called
     * at the end of startApp's setup.
     */
    public void initVariables(){
        
        gameWin=0;
        gameScore=0;
        gameState=1;
        lifes=10;
        currentLevel=1;
        stones = null;
        bunnies = null;
        caps = null;
        stones = new Vector();
        bunnies = new Vector();
        caps = new Vector();
        levelInit();
    }

    /**
     * Resets positions, key states, kill and bang counters, and levelCtr, so the LEVEL notice
     * shows again. It then sets spawn timing and speeds for currentLevel. A level number other
     * than 1 to 3 leaves those fields as they were.
     */
    public void levelInit(){

        selOption=0;
        bangCtr=0;
        bunKill=0;
        sctX=6;
        sctY=15;
        catX=1;
        // Places the cat 40 px above the bottom, over the 25 px lower bar.
        catY=HT-40;
        left=0;
        right=0;
        up=0;
        down=0;
        levelCtr=0;
        sctDir=1;

        if(currentLevel==1){   //------------------------------------- // levelCtr = loop for Level Notice
            // nextInt()%20 ranges from -19 to 19, so abs gives 0..19 and +10 gives 10..29 ticks;
            // for example, -7 becomes 17.
            bunInterval=random.nextInt()%20;  // bunInterval = # of intervals before new bunny
            bunInterval=abs(bunInterval)+10;
            // abs is taken before +5, so the first capsule comes after 5..24 ticks.
            capInterval=abs(random.nextInt()%20); // capInterval = # of intervals before capsule fired
            capInterval+=5;
            // Black is tested before pink in addBunny, so with 5 and 7 the 35th bunny is black.
            blackBun=5;  //every 5th bun blackbunny
            chick=7;  //every 7th bun pinkbunny
            bunSpeed=7;  //1 is fastest
            capSpeed=3;  //1 is slowest
            sctSpeed=5;  //1 is slowest
            capCurr=0;  // keeper for next capsule interval
            bunCurr=0; // keeper for next bunny interval
             bunnyCtr=0;  //color type of next enemy
        }
        else if(currentLevel==2){  //-------------------------------- //same but increase everything
            // Level 2 drops the +10, so bunnies come after 0..19 ticks and capsules after 5..19.
            bunInterval=abs(random.nextInt()%20);
            capInterval=abs(random.nextInt()%15);
            capInterval+=5;
            blackBun=3;
            chick=5;
            bunSpeed=4;
            capSpeed=7;
            sctSpeed=10;
            capCurr=0;
            bunCurr=0;
             bunnyCtr=0;
        }
        else if(currentLevel==3){   //-------------------------------- //same but increase everything
            // Level 3 narrows the ranges to 0..9 ticks for bunnies and 5..14 for capsules.
            bunInterval=abs(random.nextInt()%10);
            capInterval=abs(random.nextInt()%10);
            capInterval+=5;
            blackBun=2;
            chick=3;
            bunSpeed=2;
           capSpeed=10;
            sctSpeed=15;
            capCurr=0;
            bunCurr=0;
             bunnyCtr=0;
        }
    }
    
    /**
     * midletState 3 makes FieldMover stop animating. highscorecheck lets the next GameOver paint
     * play the sound and save the score exactly once.
     */
    public void End(){

        midletState = 3;
	highscorecheck=true;        
        display.setCurrent(gameover);
    }

    /**
     * Stores score as two bytes: the quotient and the remainder by SCORE_DIV. For example, 130
     * gives 5 and 5, which reads back as 5*25+5 = 130. The store is deleted and created again, so
     * the only record is added to an empty store and gets ID 1, which the getRecord(1) calls
     * expect. Record store errors are swallowed.
     */
    public void HighScore(int score){
        
        RecordStore rs = null;
        byte []buffer = new byte [2];
        int highScore;

        try{
            rs = RecordStore.openRecordStore(DBNAME,true);
            try{
																						//get exist High Score value
                buffer = rs.getRecord(1);
		highScore = ((buffer[0] * SCORE_DIV) + buffer[1]);                
            }
            catch (InvalidRecordIDException noRecord){
                
                // First save with no record yet: both bytes start at zero and are then overwritten
                // by the new score.
                buffer[0] = 0x00;
		buffer[1] = 0x00;
            }

            buffer[1] = (byte) (score % SCORE_DIV);						//calculate remainder
            buffer[0] = (byte) (score / SCORE_DIV);							//calculate the multiply

            // The store is closed first because deleteRecordStore refuses a store that is still
            // open.
            rs.closeRecordStore();
	    rs = null;
            RecordStore.deleteRecordStore(DBNAME);				        	//delete old recordstore
            rs = RecordStore.openRecordStore(DBNAME,true);			        //create a new recordstore

            rs.addRecord(buffer, 0, buffer.length);					//add high score record

            rs.closeRecordStore();
        }
        catch(RecordStoreException rse){
        }
    }

    /**
     * Returns the saved top score, or 0 when no record exists yet or the store cannot be opened.
     * Opening with create set to true makes an empty store on first use.
     */
    public int HighScoreDisplayDB(){

        RecordStore rs = null;
        byte []buffer = new byte [2];
        int highScore;

        try{
            rs = RecordStore.openRecordStore(DBNAME,true);						//open recordstore

            try{
                buffer = rs.getRecord(1);								//getrecord
		highScore = ((buffer[0] * SCORE_DIV) + buffer[1]);                      //return the score
                
                rs.closeRecordStore();
		rs = null;
                return highScore;
            }
            catch (InvalidRecordIDException noRecord){							//if didn't get record

                buffer[0] = 0x00;
                
                rs.closeRecordStore();
		rs = null;
                return 0;
            }
        }
        catch(RecordStoreException rse){
            
            return 0;
        }
    }

    /**
     * Only the first call sets things up: it loads images, resets intro and text state, and starts
     * the 50 ms timer. random is created before initVariables because levelInit draws from it.
     * Then the intro is shown.
     */
    public void startApp(){

        if(midletState != 0){ //resumed after pauseApp: keep the game as it is
            return;
        }

        // Any load failure leaves that image and every later one in this list null. The trace is
        // printed and startup goes on.
        try{
													//init images
        imggameover  = Image.createImage("/gameover.gif");      
        imgintro  = Image.createImage("/intro.gif");     
        imgmenu  = Image.createImage("/menu.gif");
        loading = Image.createImage("/loading.gif");
	smallbunny = Image.createImage("/BunnyAttack.png");
        bang = Image.createImage("/bang.gif");
        bg = Image.createImage("/bg.gif");
        blackbunny = Image.createImage("/blackbunny.gif");
        capsule1 = Image.createImage("/capsule1.gif");
        capsule2 = Image.createImage("/capsule2.gif");
        catty = Image.createImage("/catty.gif");
        chicken = Image.createImage("/chicken.gif");
        frame = Image.createImage("/frame.gif");
        patch = Image.createImage("/patch.gif");
        scien1 = Image.createImage("/scien1.gif");
        scinturn = Image.createImage("/scinturn.gif");
        scoreunit = Image.createImage("/scoreunit.gif");
        whitebunny = Image.createImage("/whitebunny.gif");
        pinkbunny = Image.createImage("/pinkbunny.gif");
	joystick = Image.createImage("/joystick.png");
        }
 
        catch (Exception e) {
            e.printStackTrace();
        }

        con2play=false;
        loadctr=0;
        
        count=0;
        sound= 0;
        g2pY = TEXT_START;
        h2pY = TEXT_START;
	line = 12;
        blinkvisible = true;

        random = new Random();
	// From now on FieldMover runs every 50 ms. Until midletState becomes 1 below, a tick only
	// bumps count.
	timer.schedule(mover,0,50);
		
	midletState =1;
        initVariables();
	display.setCurrent(intro);
    }

    public void pauseApp(){
        
    }

    public void destroyApp(boolean unconditional){}

    /**
     * Folds the negative remainders of Random.nextInt into 0..n-1 for the range formulas.
     */
    public int abs(int a)
    {
        if(a<0){
            return -a;
        }
		
        else return a;
    }

    /**
     * Reads a tone resource with a single read into the shared buffer. It copies the bytes read
     * into an array of exact length, so the next load can reuse the buffer, then builds a
     * tone-format Sound. Any failure, such as a missing resource, prints the trace and returns
     * null. Every play call elsewhere sits in a try/catch.
     */
    public static Sound loadSound(MIDlet obj,String name, byte [] buff){

        try{

            DataInputStream dat = new DataInputStream( obj.getClass().getResourceAsStream(name));
	    int readlen = dat.read(buff);
	    byte b1[] = new byte [readlen];
	    System.arraycopy(buff,0,b1,0,b1.length);
            Sound sound = new Sound(b1,Sound.FORMAT_TONE);
	    dat.close();
	    return sound;
        }
        catch(Exception error){
        
            error.printStackTrace();
        }

        return null;
    }

    /**
     * A capsule dropped by the scientist. state alternates between 0 and 1 on every move to switch
     * between the two capsule images.
     */
    class Capsule{
        
        public int state;
        public int capX;
        public int capY;
        // 0 - capsule1
        // 1 - capsule2
		
        Capsule(int _state,int _capX,int _capY){
            
            this.state = _state;
            this.capX = _capX;
            this.capY = _capY;
        }

        public void setX(int x){
            
            capX = x;
        }
			
	public void setY(int y){
		
            capY = y;
	}
		
	public int getX(){
	
            return capX;
	}
		
	public int getY(){
	
            return capY;
	}
    }
	
    /**
     * A falling enemy. interval counts calls since its last step. patY1 and patY2 are the top and
     * bottom of a hiding band, or -1 for none. While hidden is true, the bunny is neither drawn
     * nor hit.
     */
    class Bunny{

        public int type;	
	public int interval;
	public int bunX;
	public int bunY;
	public int patY1;
	public int patY2;
	public boolean hidden;
	// 0 - whiteBunny
	// 1 - blackBunny	
	// 2 - pinkBunny
		
	Bunny(int _type,int _x, int _y){
		
            this.type = _type;
	    this.bunX = _x;
	    this.bunY = _y;
	    // With both bounds at -1, every patch test in moveBunny and drawBunny is false.
	    this.interval = 0;
	    this.patY1 = -1;
	    this.patY2 = -1;
	}
		
	public void setPatch(int yy1, int yy2){
            
            this.patY1 = yy1;
            this.patY2 = yy2;
	}
		
	public void setX(int x){
	
            bunX = x;
	}
		
	public void setY(int y){
	
            bunY = y;
	}
		
	public int getX(){
	
            return bunX;
	}
		
	public int getY(){

	    return bunY;
	}
    }
	
    /**
     * A shot that moves 5 px up per game tick. Hit tests use only its top-left point, while it is
     * drawn as a 4x4 square.
     */
    class Stone{
    
       int stoneX;
       int stoneY;
		
       Stone(int x,int y){
		
           this.stoneX = x;
           this.stoneY = y;
       }
		
       public void setX(int x){
		
           stoneX = x;
       }
		
       public void setY(int y){
		
           stoneY = y;
       }
		
       public int getX(){
		
           return stoneX;
       }
		
       public int getY(){
		
           return stoneY;
       }
    }
    
    //Stone class and Capsule class ends
     
    //GameOver Canvas 
    public static class GameOver extends FullCanvas {
        
        private final BunnyAttack app;
        public GameOver(BunnyAttack app){
		
            this.app = app;
        }
        /**
         * On the first paint after End, plays the game over tune and saves the score if it beats
         * the stored one. It then clears highscorecheck so that repaints do neither. Clearing
         * checkPause and gamePaint lets the next game start unpaused.
         */
        public void paint(Graphics g) {

            app.checkPause=false;
	    app.gamePaint = 0;

            if(app.highscorecheck==true){

                if(app.sound==0) {try{app.overSound.play(1);}catch(Exception e){} }
                
                if(app.HighScoreDisplayDB()<app.gameScore){
                    
                    app.HighScore(app.gameScore);               
                }
			
		app.highscorecheck=false;
            }
	
	    //clear screen with white color
	    g.setColor(255,255,255);
	    g.fillRect(0,0,app.WD,app.HT);
			
	    //draw background image
	    g.setColor(0x0);
	    g.drawImage(app.imggameover,0,0,Graphics.TOP|Graphics.LEFT);			
	    
	    //draw the bottom bar with score
	    g.fillRect(0, app.HT-18, app.WD, 18);
            g.setColor(255,255,255);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
	    
            // Remaining lives are shown only for a won game.
            if(app.gameWin==1){//game won, also show the remaining chicks
			
		g.drawString("Chicks : "+app.lifes+ " Score : "+app.gameScore, app.WD/2, app.HT-15, Graphics.TOP|Graphics.HCENTER);
            }
            else{//direct the paint to gameover
                
                g.drawString("Score "+app.gameScore, app.WD/2, app.HT-15, Graphics.TOP|Graphics.HCENTER);
            }
        }
        
        public void keyPressed(int keyCode){
	
            switch(getGameAction(keyCode)) {
			
                case FIRE:
                    
                    pressFire();
                break;
				
                default:
                    
                    // Key code -6 acts like fire here, matching the soft-key check in the other
                    // screens.
                    if(keyCode == -6){
                        
                        pressFire();
                    }
            }
        }
        
        /**
         * Resets all game state before going back, so the first menu entry starts a new game, now
         * labelled Play Again.
         */
        public void pressFire(){
	
            app.initVariables();
            app.midletState = 1;
            app.intro.setPlayAgain();
            app.display.setCurrent(app.intro);
        }
    }
    
    /**
     * Runs every 50 ms on the timer's thread. It steps the intro in state 1 or the game in state
     * 2, does nothing for game over, then bumps count, which the screens use for timing.
     */
    static class FieldMover extends TimerTask{
	
        private final BunnyAttack app;
	FieldMover(BunnyAttack app){
		
            this.app = app;
        }
		
	public void run(){	
	
            if (app.midletState == 1){
		
                app.intro.scroll(); //case 1 Intro Canvas
            }
            else if(app.midletState ==2){
								
                app.game.scroll(); //game canvas scroll
            }
            else if(app.midletState==3){
                //empty case for gameOver
            }

            app.count++;
	
            // Keeps count within 0..1000.
            if (app.count > 1000){
		
                app.count = 0;
            }
        }
    }

    //GameCanvas game class
    
    public static class GameCanvas extends FullCanvas {
        
        private final BunnyAttack app;

        public GameCanvas(BunnyAttack app){

            this.app = app;
            app.highscorecheck=true;
            app.highscoretext=false;
        }

        /**
         * Sets count to 1 whenever the game screen is shown or hidden, so the next tick after it
         * is even.
         */
        protected void showNotify(){

            app.count = 1;
        }
        
        protected void hideNotify(){
		
            app.count = 1;
        }

        /**
         * Draws each stone as a 4x4 black square at its point. A drawing error is printed and the
         * rest of the frame still draws.
         */
        public void drawStone(Graphics g){
            
            try{
                g.setColor(0x0,0x0,0x0);
		for (int i=0; i<app.stones.size(); i++){
			
                    Stone st = (Stone)app.stones.elementAt(i);
                    g.fillRect(st.getX(),st.getY(),4,4);
                }
            }
            catch(Exception e){
		
                System.out.println("Error in drawBunny");
		e.printStackTrace();
            }
        }

        public void drawCap(Graphics g){

            try{
		g.setColor(0x0,0x0,0x0);
		for (int i=0; i<app.caps.size(); i++){
				
                    Capsule cp = (Capsule)app.caps.elementAt(i);
				
                    // state picks between the two capsule images, which moveCap flips on every
                    // move.
                    if(cp.state == 0){
                        g.drawImage(app.capsule1,cp.getX(),cp.getY(),Graphics.TOP|Graphics.LEFT);
                    }
                    else if(cp.state == 1) {
                        g.drawImage(app.capsule2,cp.getX(),cp.getY(),Graphics.TOP|Graphics.LEFT);
                    }
                }
            }
            catch(Exception e){
                System.out.println("Error in drawBunny");
			e.printStackTrace();
            }
        }

        /**
         * Draws each visible bunny by its type. It then covers part of the bunny with the patch
         * image as the bunny enters or leaves its band, so it seems to pass under the patch.
         */
        public void drawBunny(Graphics g,DirectGraphics dg){

            try {
                g.setColor(0x0,0x0,0x0);
                    
                for(int i=0; i < app.bunnies.size(); i++) {

                    Bunny bun = (Bunny)app.bunnies.elementAt(i);

			if (!bun.hidden){
				
                            if(bun.type == 0){
                            	g.drawImage(app.whitebunny,bun.getX(),bun.getY(),Graphics.TOP|Graphics.LEFT);
                            }
                            else if(bun.type == 1){
                            	g.drawImage(app.blackbunny,bun.getX(),bun.getY(),Graphics.TOP|Graphics.LEFT);
                            }
                            else if(bun.type == 2){
                            	g.drawImage(app.pinkbunny,bun.getX(),bun.getY(),Graphics.TOP|Graphics.LEFT);
                            }

                            //upper patch					

                            if (bun.patY1 != -1){
                                    
                                // Upper patch: drawn while the bunny's top is above patY1 but its
                                // bottom reaches more than 20 px past it. For a bunny at y 40 with
                                // patY1 50, that needs a height over 30.
                                if (bun.getY() < bun.patY1){
                                    
                                    if (bun.getY()+app.blackbunny.getHeight() > bun.patY1+20){
											
                                        g.drawImage(app.patch,bun.getX()+7,bun.patY1+1,Graphics.TOP|Graphics.HCENTER);
                                    }
                                }
                            }
						
                            //lower patch
						
                            if (bun.patY2 != -1){
								
                                // Lower patch: drawn only when the bunny is 1..20 px below patY2.
                                // Starting at -20 with 20 px steps and patY2 90, that is y 100
                                // alone.
                                if (bun.getY() - bun.patY2 > 0 && bun.getY() - bun.patY2 <= 20){
				
                                    g.drawImage(app.patch,bun.getX()+7,bun.getY()+8,Graphics.TOP|Graphics.HCENTER);
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
		
                    System.out.println("Error in drawBunny");
                    e.printStackTrace();
            }
        }

        /**
         * Paints back to front: background, lower bar, lives, cat, bunnies, stones, capsules,
         * frame and score, scientist with power bar, blinking bang, and finally the level or pause
         * text on top.
         */
        public void paint(Graphics g){

            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
	
            //clear screen with black color
            g.setColor(0x0,0x0,0x0);
            g.fillRect(0,0,app.WD,app.HT);
			
            //draw background image
            g.drawImage(app.bg,0,0,Graphics.LEFT|Graphics.TOP);
            // The background image is drawn a second time, 104 px lower, to cover the lower part
            // of the screen.
            g.drawImage(app.bg,0,104,Graphics.LEFT|Graphics.TOP);
			
            //lower bar
            g.setColor(0x0);
            g.fillRect(0, app.HT-25, app.WD, 2);
			
            //draw remaining chicken/lifes
            for(int i=0;i < app.lifes;i++){
            	
                // Draws one chicken per life, 18 px apart, so 10 lives span 180 px.
                g.drawImage(app.chicken,i*18,app.HT-22,Graphics.TOP|Graphics.LEFT);
            }
			
            //draw cat						
            g.drawImage(app.catty, app.catX, app.catY, Graphics.TOP|Graphics.LEFT);						
			
            //draw bunny
            if((app.gameState==1||app.gameState==3) && app.oldGameState!=2){
			
                // Bunnies show in stage 1 and in a hit pause that came from stage 1. The scientist
                // stage starts with the bunny vector emptied.
                drawBunny(g,dg);
            }
			
            //draw stone
            drawStone(g);
			
            //draw capsule
            if(app.gameState==2||app.gameState==3){
			
                drawCap(g);
            }
						
            //draw frame
            g.drawImage(app.frame,0,0,Graphics.TOP|Graphics.LEFT);									
			
            //draw scoreUnit
            g.drawImage(app.scoreunit,0,0,Graphics.TOP|Graphics.LEFT);
			
            //Draw Text
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.setColor(255, 255, 255);
			
            g.drawString("Score "+app.gameScore, 2, 2, Graphics.TOP|Graphics.LEFT);
			
            //draw Scientist
            if((app.gameState==2||app.gameState==3) && app.oldGameState!=1)
            {
			
             // The scientist shows in stage 2 and in a hit pause from it, and disappears once his
             // power is 0.
             if (app.sctPower > 0){
	     
	      // The turning image is mirrored through DirectGraphics for leftward motion and drawn as
	      // is for rightward motion.
	      if(app.sctDir==1) //moving left
	      {
             dg.drawImage(app.scinturn, app.sctX, app.sctY, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
	      }
	      else if(app.sctDir==2) //moving right
	      {
	           g.drawImage(app.scinturn, app.sctX, app.sctY, Graphics.TOP|Graphics.LEFT);
	      }
	      else if(app.sctDir==3){ //still
	      
	          g.drawImage(app.scien1, app.sctX, app.sctY, Graphics.TOP|Graphics.LEFT);
	      }
			
             //draw scientist power meter
             g.setColor(0,0,0);
             g.fillRect(70, 5, 50, 5);
             //fill rect
             g.setColor(255,0,0);
             //fill amount based on power
			 
             if(app.currentLevel==1){
			    // Fill width is power times a per-level factor. For example, level 1 starts at
			    // 5*20 = 100 px, the full border width, and each hit takes 20 px off.
			    g.fillRect(70, 5, app.sctPower*20, 5);
             }
             else if(app.currentLevel==2){
			    g.fillRect(70, 5, app.sctPower*10, 5);
             }
             else if(app.currentLevel==3){
			    g.fillRect(70, 5, app.sctPower*5, 5);
             }
			 
            //draw border
            g.setColor(255,180,0);
            g.drawRect(70, 5, 100, 5);
            }

            }
			
            //draw bangImage
            if (app.gameState==3){
                
                // The bang shows on every 4th bangCtr value, so it blinks during the 21 pause
                // ticks.
                if(app.bangCtr%4==0){
			
                    g.drawImage(app.bang, app.WD/2, (app.HT/2)-52, Graphics.TOP|Graphics.HCENTER);
                }
            }
			
            // LEVEL n shows during the counting ticks of levelCtr. While paused, the pause text
            // takes its place.
            if(app.levelCtr<=10 && !app.checkPause){
			
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		g.drawString("LEVEL "+app.currentLevel,app.WD/2,(app.HT/2)-5,Graphics.TOP|Graphics.HCENTER);
            }

            if(app.checkPause){
			
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		g.drawString("PAUSED",app.WD/2,(app.HT/2)-5,Graphics.TOP|Graphics.HCENTER);
            }
			
            // Stops at 2, which is the value the auto-pause test in scroll waits for.
            if (app.gamePaint<2){
			
		app.gamePaint++;
            }		
        }

	/**
	 * Called on each timer tick while the game is the active state. When not paused, it first lets
	 * the level notice count, then runs the current stage. Stage checks and stone moves and hits
	 * happen every tick; bunny, capsule, scientist and cat moves happen on even ticks. Last, it
	 * repaints and pauses the game if the screen was hidden after being painted.
	 */
	public void scroll(){
            
	    if(!app.checkPause){
	    
            	// The return also skips the auto-pause check below for these 11 ticks.
            	if(app.levelCtr<=10){
			app.levelCtr++;
			//no repaint while the level notice is counting
			return;
		}
            	else if(app.levelCtr>10){
		
                    if (app.gameState==3){
	    	
                    	app.bangCtr++;
			
                        // After 21 ticks, the interrupted stage resumes and the bang counter is
                        // ready for the next hit.
                        if (app.bangCtr>20){
			
                            app.bangCtr=0;
                            app.gameState=app.oldGameState;
			    app.oldGameState=0;
                        }
                    }
                    else if (app.gameState == 1){
                        //switch to the scientist stage once enough bunnies were killed
                        switch (app.currentLevel) {
			
                            case 1:
			    
                                //trigger when a set number is killed
                                if(app.bunKill>=10 && app.bunnies.size()==0){
					
                                    // Starts only when the kill target is met and the last falling
                                    // bunnies are gone. Stones are cleared so that old shots
                                    // cannot hit the scientist.
                                    app.gameState=2;
                                    app.sctPower=5;
                                    app.stones.removeAllElements(); //clear screen
                                    app.bunnies.removeAllElements(); //clear screen
                                }
                                break;
	        
		        case 2: 
	    		
                                //trigger when a set number is killed
                                if(app.bunKill>=20 && app.bunnies.size()==0){
					
                                    app.gameState=2;
                                    app.sctPower=10;
                                    app.stones.removeAllElements(); //clear screen
                                    app.bunnies.removeAllElements(); //clear screen
                                }
                                break;
            	      
		     	case 3:  
    		    
                                //trigger when a set number is killed
                                if(app.bunKill>=30 && app.bunnies.size()==0){
                                    
		 	            app.gameState=2;
		             	    app.sctPower=25;
				    app.stones.removeAllElements(); //clear screen
				    app.bunnies.removeAllElements(); //clear screen
                                }
	                break;
	  	        }
	            
            	    // Stones move and hit on every tick but bunnies only on even ticks, so shots
            	    // run faster than enemies.
            	    moveStone();
			checkCollision();
	
	    	    if(app.count%2 == 0){
			
                        moveBunny();
			
		        //new enemy trigger
			if (app.bunCurr >= app.bunInterval){
	            		
                                // A bunny is added only while the level's kill target is unmet.
                                // The interval is redrawn either way, and here always to 10..29
                                // ticks, unlike the per-level ranges in levelInit.
                                if (app.bunKill < 10 && app.currentLevel==1){
				    
                                    addBunny();
				}
				else if(app.bunKill < 20 && app.currentLevel==2){
		   			
                                    addBunny();
				}
				else if(app.bunKill < 30 && app.currentLevel==3){
		  		
                                    addBunny();
			    	}

				app.bunCurr=0;
				app.bunInterval=app.random.nextInt()%20;
				app.bunInterval=app.abs(app.bunInterval)+10;
				
			}
			else{
			
                            app.bunCurr++;
			}
	    	    }
        	
        	    if(app.count%2 == 0){
        	    
                        // While a key is held (state 2), the cat moves 14 px per even tick within
                        // the same bounds keyPressed uses.
                        if(app.left == 2 && app.catX > 1){
	        	    
                            app.catX -= 14;
                        }
			else if(app.right == 2 && app.catX < app.WD-(app.catty.getWidth()+10)){
        	    	
                            app.catX += 14;
			}
			
                    	// A fresh press (1) becomes held (2) only here. Repeat moves therefore
                    	// start one even tick later, a short delay after the press's own move.
                    	if(app.left==1){
    		    		
                            app.left=2;
			}
			if(app.right==1){
				
                            app.right=2;
			}
    	            }
    	        }
                else if (app.gameState==2){   // scientist stage
	    	
                    // The scientist stage ends once power is 0 and no capsule is still falling.
                    // Levels 1 and 2 go on to the next level's bunny stage through levelInit;
                    // level 3 ends the game as a win.
                    switch (app.currentLevel){
			
                        case 1:
	            
                            if(app.sctPower<=0 && app.caps.size()==0){
                                
                                app.gameState=1;
                                app.currentLevel=2;
                                app.stones.removeAllElements(); //clear screen
                                app.caps.removeAllElements();  //clear screen
                                app.levelInit();
                            }
            	            break;
            	        case 2:
                            
            	            if(app.sctPower<=0 && app.caps.size()==0){
                                
                                app.gameState=1;
                                app.currentLevel=3;
                                app.stones.removeAllElements(); //clear screen
                                app.caps.removeAllElements();  //clear screen
                                app.levelInit();
                            }
            	            break;
        	        case 3:
                            
                            if(app.sctPower<=0 && app.caps.size()==0){
	  				
                                //empty vectors for the Game Over
                                app.stones.removeAllElements(); //clear screen
                                app.caps.removeAllElements();  //clear screen
	  			app.gameWin=1;
                                app.End();
	            	    }
            	            break;
                    }
               
                    moveStone();
                    checkCollision();
                    if(app.count%2 == 0){
						
                        moveCap();
			
                        //change direction when the scien1 is standing still
                        if (app.sctDir==3){
					
                            // A standing scientist picks a direction: abs(nextInt()%2) is 0 or 1,
                            // and +1 makes it left (1) or right (2).
                            app.sctDir=app.abs(app.random.nextInt()%2);
                            app.sctDir++;
                        }
					
                        if(app.count%2 == 0){
					
                            if(app.left == 2 && app.catX > 1){
                                
                                app.catX -= 14;
                            }
                            else if(app.right == 2 && app.catX < app.WD-(app.catty.getWidth()+10)){
                                
                                app.catX += 14;
                            }
			
                            if(app.left==1){
									
                                app.left=2;
                            }
                            if(app.right==1){
									
                                app.right=2;
                            }
                        }

                        //new capsules
                        if (app.capCurr >= app.capInterval && app.sctPower > 0/*stop dropping caps once scien dies*/){
                            
                            // The capsule starts at the scientist's x, just under his image. He
                            // then stands (3) for the rest of this tick, and the next even tick
                            // picks a new direction. The new interval is 5..24 ticks on every
                            // level.
                            addCapsule();
                            app.capCurr=0;
                            app.capInterval=app.abs(app.random.nextInt()%20);
                            app.capInterval+=5;
                            //make the scientist drop the caps
                            app.sctDir=3;
                        }
                        else{
			
                            app.capCurr++;
                        }

                        //move scientist based on sctDir
                        if (app.sctDir == 1){  //move to the left
													
                            //if hit the border, reverse directions
                            if (app.sctX < 10){
									
                                // Below x 10 he turns right and is placed at x 6.
                                app.sctDir=2;
                                app.sctX=6;//so that it will not stay at the border when it is still
                            }
                            else{
	                    	
                                app.sctX -= app.sctSpeed;
                            }
                        }
			else if (app.sctDir == 2){ //move to the right
				    
                            //if hit the border, reverse directions
                            if (app.sctX+app.scien1.getWidth() >= app.WD-app.capsule1.getWidth()){
                                    
                                // The right edge keeps a margin one capsule wide. When his right
                                // side reaches WD minus a capsule width he turns left, and his
                                // left side is snapped to that line.
                                app.sctDir=1;
                                app.sctX=app.WD-app.capsule1.getWidth(); //so that it will not stay at the border when it is still
                            }
                            else{
			    
                                app.sctX+=app.sctSpeed;
                            }
			}
                    }
			
    		}					
    	    }
        }
	    repaint();

            //pause when the game screen is hidden
            if(!isShown()&&app.gamePaint==2){
		
                // isShown is false once the canvas is no longer visible. Requiring two paints
                // keeps a screen that has not been painted yet from pausing at once.
                app.checkPause = true;
            }	
    }

    public void fireStone(){

	//do not fire stones during level notice
	if(app.levelCtr>10)                
        {
            // Stones start 12 px right of and below the cat's top-left corner. Shots during the
            // LEVEL notice are dropped.
            app.stones.addElement(app.new Stone(app.catX+12,app.catY+12));
        }
    }

    public void addBunny(){

        int bunType=0;
        Bunny bunny;

        app.bunnyCtr++;
			
        // bunnyCtr is bumped first, so the first bunny uses 1. With blackBun 5 and chick 7,
        // bunnies 5 and 10 are black and 7 and 14 are pink.
        if(app.bunnyCtr % app.blackBun == 0){ //add black Bunny
            
            bunType = 1;
        }
	else if(app.bunnyCtr % app.chick == 0){
                //add pink Bunny 
                bunType = 2;
        }
	else{  //add white Bunny
                 
                bunType =0;
        }
			
	// The column bx is 0..10, so x = bx*14+6 ranges from 6 to 146; for example, column 3 gives 48.
	// The bunny starts 20 px above the screen.
	int bx = app.abs(app.random.nextInt()%11);        
        bunny = app.new Bunny(bunType, bx*14+6, -20);
			

	// nextInt()%3 is 0 about one time in three. Such a bunny hides between y 50 and 90.
	if(app.random.nextInt()%3==0){ // adds patches at random 

            bunny.setPatch(50,90);
	}
			
	app.bunnies.addElement(bunny);
    }

    public void addCapsule(){

        app.caps.addElement(app.new Capsule(0,app.sctX,app.sctY+app.scien1.getHeight()));
    }

    public void moveStone(){

        try{
            
            for(int i=0; i < app.stones.size(); i++){
            
                Stone stone = (Stone)app.stones.elementAt(i);
                stone.setY(stone.getY()-5);
                    
                // Drops a stone once its y is above the top of the screen.
                if(stone.getY() < 0){
                        
                    app.stones.removeElementAt(i);
                }
            }
        }
        catch(Exception e){
                
            System.out.println("Error in moveStone");
            e.printStackTrace();
        }
    }

    /**
     * Each call moves capsules down capSpeed px and flips their image. A capsule whose bottom
     * passes the lower bar at HT-25 costs 3 lives; with lives left it starts the hit pause,
     * otherwise End is called.
     */
    public void moveCap(){

        try{
    
            for(int i=0; i < app.caps.size(); i++){
		
                Capsule cap = (Capsule)app.caps.elementAt(i);
                cap.setY(cap.getY()+app.capSpeed);

                //change state of capsule
                cap.state = (cap.state==0)? 1:0;
			
                if(cap.getY()+app.capsule2.getHeight() > app.HT-25){
                        
                    app.caps.removeElementAt(i);
                    app.lifes-=3;
			
                    if(app.lifes < 1){
                        
                        app.End();
                    }
                    else{
                        
                        if(app.sound==0) {try{app.killSound.play(1);}catch(Exception e){} }
                        app.oldGameState = app.gameState;
                        app.gameState=3;
                    }
                }
            }
        }
        catch(Exception e){
		
            System.out.println("Error in moveCap");
            e.printStackTrace();
        }
    }

    /**
     * Each bunny waits bunSpeed calls and steps 20 px down on the next one. Calls come on even
     * ticks, so bunSpeed 7 gives a step every 8th call, which is 16 ticks or about 800 ms.
     */
    public void moveBunny(){

        Bunny b;
	int res;
			
        try{
                for(int i=0; i < app.bunnies.size(); i++){
                
                    b = (Bunny)app.bunnies.elementAt(i);

                    if(b.interval >= app.bunSpeed){

                        b.interval = 0;
                        b.setY(b.getY()+20);
                        
                        //make the bunnies invisible when they entered the patch area
                        if (b.patY1 != -1 && b.hidden == false){    //getting the upper patch 
                            
                            // Hides the bunny once its top is less than 10 px above patY1. From
                            // -20 in 20 px steps with patY1 50, that first happens at y 60.
                            if (b.patY1 - b.getY() < 10){
                                
                                b.hidden=true;
                            }
                        }   

		        //changing of scatter positions
			if (b.getY() > b.patY1 && b.getY() < b.patY2){
			
                            // Inside the band, which is y 60 and 80 for a 50..90 patch, the bunny
                            // jumps to a random column at x 5..145, so it comes out somewhere
                            // else.
                            b.setX(app.abs(app.random.nextInt()%11)*14+5);
			}
				
			//make the bunnies suddenly appear if they are below the pat
                        if (b.hidden == true && b.getY() > b.patY2){

                            // It reappears at the first step below patY2, which is y 100.
                            b.hidden=false;	
                        }
				
		        // Every type uses the black bunny's height for the bottom check.
		        if(b.getY()+app.blackbunny.getHeight() > app.HT-25){
								
                            app.bunnies.removeElementAt(i);

                            if (b.type == 0 ){ //whiteBunny
                                    
                                app.lifes--;
                            }
                            else if (b.type == 1 ){ //black Bunny   
                                    
                                app.lifes-=2;
                            }
                            else if (b.type == 2 ){ //Pink Bunny
								        
                                app.gameScore+=10;     
                            }
				    
                            // A landing pink bunny adds 10 points and starts no hit pause.
                            if(app.lifes < 1){
                                
                                app.End();
                            }
                            else if(b.type!=2)
                                {
                                if(app.sound==0) {try{app.killSound.play(1);}catch(Exception e){} }
                                app.oldGameState = app.gameState;
                                app.gameState=3;
                                }
                        }

		    	// Black and pink bunnies also drift one 14 px column left or right per step,
		    	// moving only while x stays between 10 and 140.
		    	if (b.type == 1 || b.type == 2){	//the only bunnies that moves sideward
                            
                            res = app.abs(app.random.nextInt()%2);  // random number of 0 or 1 (0 = bunny goes left; 1 = right)
						         
                            if (res == 0 && b.getX() > 10){   
                                
                                b.setX(b.getX()-14);
                            }
                            else if(res == 1 && b.getX() < 140){
                                
                                b.setX(b.getX()+14);
                            }
                        }
                    }
                    else{
                            
                        b.interval++;
                    }
                }
            }
            catch(Exception e){
                System.out.println("Error in moveBunny");
		e.printStackTrace();
            }
	}
	
        /**
         * A hit needs the stone's x in [left, left+width) and its y strictly inside the target's
         * height. Stage 1 tests visible bunnies; stage 2 tests capsules and the scientist. Nothing
         * is tested during the hit pause.
         */
        public void checkCollision(){

            Stone w;
	    Bunny b;
	    Capsule cp;
	    int j;		

            try{		
                if(app.gameState==1){
                    
                    for(int i=0; i < app.bunnies.size(); i++){
                        
                        b = (Bunny)app.bunnies.elementAt(i);
                                
                        if (b.hidden==false){
					
                            j=0;
				
                            while(j<app.stones.size()){
                                        
                                w = (Stone)app.stones.elementAt(j);
												
                                // White bunnies give 5 points and black ones 10, and both count
                                // toward bunKill. Pink ones cost 20 points, floored at 0, and do
                                // not count.
                                if (b.type == 0){
				    
                                    if (b.getX() <= w.getX() && (b.getX())+app.whitebunny.getWidth() > w.getX() &&
                                        b.getY() < w.getY() && (b.getY())+app.whitebunny.getHeight() > w.getY()){

                                        app.gameScore+=5;
                                        app.bunnies.removeElementAt(i);
                                        app.stones.removeElementAt(j);
                                        app.bunKill++;
								
                                        if(app.sound==0) {try{app.bangSound.play(1);}catch(Exception e){}}
                                        // The bunny at i is gone, so the stone loop stops and the
                                        // outer loop goes on with the next index.
                                        break;
                                    }
                                }
                                else if (b.type == 1){
								    				
                                    if (b.getX() <= w.getX() && (b.getX())+app.blackbunny.getWidth() > w.getX() && b.getY() < w.getY() && (b.getY())+
                                        app.blackbunny.getHeight() > w.getY()){
                                        
                                        app.gameScore+=10;
                                        app.bunnies.removeElementAt(i);
                                        app.stones.removeElementAt(j);
                                        app.bunKill++;
			  						
                                        if(app.sound==0) {try{app.bangSound.play(1);}catch(Exception e){}}
                                        break;
                                    }
                                }
                                else if (b.type == 2){
												
                                    if (b.getX() <= w.getX() && (b.getX())+app.pinkbunny.getWidth() > w.getX() && b.getY() < w.getY() && (b.getY())+
					    	app.pinkbunny.getHeight() > w.getY()){

                                        app.gameScore-=20;
										
                                        if(app.gameScore<0) app.gameScore=0;
	    								
                                        app.bunnies.removeElementAt(i);
                                        app.stones.removeElementAt(j);
			
                                        if(app.sound==0) {try{app.kill1Sound.play(1);}catch(Exception e){} }
                                        break;
                                    }
                                }
                                j++;
                            }
                        }											
                    }
                }
                else if(app.gameState==2){
					
                    for(int k=0; k < app.stones.size(); k++){ 
				
                        w = (Stone)app.stones.elementAt(k);		
				        
                        //w loop
                        j=0;
				
                        while(j<app.caps.size()){

                            cp = (Capsule)app.caps.elementAt(j);		
					
                            // Both capsule images use capsule2's size. On a hit, j stays put
                            // because the next capsule has shifted into index j.
                            if (cp.getX() <= w.getX() && (cp.getX())+app.capsule2.getWidth() > w.getX() && cp.getY() < w.getY() 
                                && (cp.getY())+app.capsule2.getHeight() > w.getY()){
                                    
                                app.gameScore+=10;
					
                                app.caps.removeElementAt(j);
                                app.stones.removeElementAt(k);
					
                                if(app.sound==0) {try{app.bangSound.play(1);}catch(Exception e){}}
                            }
                            else{
				     j++;
                            }
                        }
				//Check for collision with scientisth
				if (app.sctPower > 0){ //dont check if the Scien is already dead
					        
                                    if (app.sctX <= w.getX() && (app.sctX)+app.scien1.getWidth() > w.getX() && app.sctY < w.getY() && 
                                        (app.sctY)+app.scien1.getHeight() > w.getY()){
                                            
                                        // Each hit takes one power and adds 10 points. scroll ends
                                        // the stage once power is 0 and no capsule is left.
                                        app.sctPower--;
                                        app.gameScore+=10;

                                        if(app.sound==0) {try{app.kill1Sound.play(1);}catch(Exception e){}}
                                        app.stones.removeElementAt(k);
                                    }
                                }
                            }
                        }
                    }
                catch(Exception e){
                    System.out.println("Error in moveBunny");
                    e.printStackTrace();
                }
            }

            public void keyPressed(int i){

		int gameAction = getGameAction(i);

		switch(gameAction){

                case UP:

                    break;
				
                case DOWN:

                    break;

                case LEFT:
			
                    // Left and right move the cat 14 px at once and mark the key as fresh for
                    // scroll's repeat moves. Fire shoots. All three are ignored during the hit
                    // pause and while paused.
                    if(app.gameState != 3 && !app.checkPause){

                        app.left = 1;		
			if(app.catX > 1){
                            
                            app.catX -= 14;
                        }
                    }
                        break;
                case RIGHT:

                    if(app.gameState != 3 && !app.checkPause){
				
                        app.right = 1;
			if (app.catX < app.WD-(app.catty.getWidth()+10)){

                            app.catX += 14;	
			}
                    }
                    break;

		case FIRE:
                    if(app.gameState != 3 && !app.checkPause){
				
                        fireStone();
                    }
                    break;//case FIRE ends
				
                default://check for soft keys
			
                    // Key -6 leaves for the intro menu with the game state kept. -7 toggles pause.
                    if(i == -6){
						
                        // midletState 1 makes the timer drive the intro again while the game stays
                        // frozen for Continue2play.
                        app.midletState = 1;
			app.intro.setContinue2play();
			app.display.setCurrent(app.intro);
                    }
                    if(i == -7){ 
                    
			app.checkPause = !app.checkPause;
                    }
                    break;

                }
            }
            
            public void keyReleased(int i){
        
                int gameAction = getGameAction(i);

                    switch(gameAction){
                        
                    case UP:

                        break;//case UP

                    case DOWN:

                        break;//case Down
				
                    case LEFT:
				
                        // Releasing left or right stops scroll's repeat moves.
                        app.left = 0;
                        break;//case LEFT

                    case RIGHT:
				
                        app.right = 0;
                        break;//case RIGHT
			
                    case FIRE:

                        break;//case FIRE
                    }
            } 
    }  //class GameCanvas ends

    //Intro class
    public static class Intro extends FullCanvas {
		
        private final BunnyAttack app;
		
	/**
	 * Stores the canvas size in WD and HT for every screen and starts at the loading screen.
	 */
	Intro(BunnyAttack app){
		
            this.app = app;
            app.WD = getWidth();
            app.HT = getHeight();
            app.introState = 1;
        }
		
	/**
	 * introState picks the screen: 1 is the loading bar, 2 the title with a blinking joystick
	 * image, 3 the menu, and 4 the text page for selOption.
	 */
	public void paint(Graphics g){

            if (app.introState == 1){
				
                g.drawImage(app.loading,0,0,Graphics.TOP|Graphics.LEFT);
				
                g.setColor(255,0,0);
                g.fillRect(39,194,105,8);

                g.setColor(0x000000);
                g.fillRect(39,194,(app.loadctr*5),8);	
				
                g.setColor(255,180,0);
                g.drawRect(39,194,105,8);
            }
            else if (app.introState == 2){
								
                g.drawImage(app.imgintro, 0, 0, Graphics.TOP|Graphics.LEFT);
				
                if (app.blinkvisible){
			        
                    g.drawImage(app.joystick,39,194,Graphics.TOP|Graphics.LEFT);
                }
            }
            else if (app.introState == 3){

                g.drawImage(app.imgmenu, 0, 0, Graphics.TOP|Graphics.LEFT);
            		            
                Menu.drawMenu(g,app.menu,70,TEXT_START+10,app.selOption,app.WD, app.smallbunny);						
            }
            else if (app.introState == 4){

                g.drawImage(app.imgmenu, 0, 0, Graphics.TOP|Graphics.LEFT);			
		
                switch (app.selOption){

                case 1:
						
                    Menu.drawGame2Play(g,app.game2Play, app.WD,app.HT,app.g2pY,app.line, TEXT_START);						
                    break;
                case 2:
						
                    Menu.drawHow2Play(g, app.how2Play,app.WD,app.HT, app.h2pY, app.line);
                    break;
                case 4:
			
                    g.setColor(0XFFFFFF);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		    g.drawString("Top Score", app.WD/2, TEXT_START, Graphics.TOP|Graphics.HCENTER);
		    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		    // The store is read again on every paint of this page.
		    g.drawString("Score : "+String.valueOf(app.HighScoreDisplayDB()), app.WD/2, TEXT_START+20, Graphics.TOP|Graphics.HCENTER);
                    break;
                }
            }
        }
	
        /**
         * On the loading screen, tick 21 (about a second at 50 ms) moves on to the title. loading
         * is released because state 1 never returns. On the title, every 5th tick toggles the
         * blink.
         */
        public void scroll(){
		
            if(app.introState==1){
			
                app.loadctr++;
	
                if(app.loadctr > 20){
			
                    app.introState=2;
                    app.loading=null;
			
                    if(app.sound==0) {try{app.introSound.play(1);}catch(Exception e){}}
                }
            }
            else if (app.introState == 2){
		
                if (app.count % 5 == 0){
			
                    app.blinkvisible = !app.blinkvisible;
                }
            }
	
            repaint();
        }
	
        public void keyPressed(int keyCode){

            int gameAction = getGameAction(keyCode);

            switch(gameAction){
			
            case UP:
		
                if(app.introState==3){
					
                    // Wraps around: up from 0 goes to 5, the last entry. Down from 5 wraps to 0
                    // below.
                    app.selOption= app.selOption <= 0 ? app.selOption + (app.menu.length-1):app.selOption-1;
                }
				
                if(app.introState == 4){
			
                    // Game2play moves 5 lines (60 px) at a time and moves back down only while its
                    // top is above TEXT_START.
                    if(app.selOption == 1 && app.g2pY < TEXT_START){
						
                        app.g2pY = app.g2pY + (app.line * 5) ;
                    }
                    if(app.introState == 4 && app.selOption == 2 && app.h2pY < TEXT_START){
							
                        app.h2pY = app.h2pY + app.line;
                    }		
                }
			
                break;
            
            case DOWN:
		
                if(app.introState==3){
			
                    app.selOption= app.selOption >= app.menu.length-1 ? 0:app.selOption+1;
                }
				
                // Scrolls up while the bottom of the last line plus 20 px lies below HT-10. For
                // example, on a 208 px screen with g2pY 55, 55+108+20 = 183 is not over 198, so
                // nothing moves.
                if(app.introState==4 && app.selOption == 1 && (app.g2pY + (app.line * (app.game2Play.length-1)) + 20 > (getHeight()-10))){
                    
                    app.g2pY = app.g2pY - (app.line * 5) ;
		}
                
                // How2play counts every line, not length-1, and moves one line at a time.
                if(app.introState==4 && app.selOption == 2 && (app.h2pY + (app.line * app.how2Play.length) + 20 > (getHeight()-10))){
                    
                    app.h2pY = app.h2pY - app.line ;
		}
				
		break;
            
            case FIRE:
		
                pressFire();
		break;
			
            default://check for soft keys
			
                if(keyCode == -6){
			pressFire();
		}
            }
            repaint();
        }//keyPressed ends

        /**
         * On the title, fire stops the intro tune and opens the menu. In the menu, it acts on
         * selOption. On a text page, it returns to the menu.
         */
        public void pressFire(){

            if(app.introState==2){
                    
                app.introSound.stop();
                app.introState=3;
                app.imgintro=null;
            }
            else if(app.introState==3){  //selections within the menu
                            
                switch(app.selOption){
                                    
                case 0: //case play//continue

                    // Shows the game in whatever state it has: fresh after startApp or GameOver,
                    // or kept after leaving with key -6.
                    app.midletState = 2;
                    app.display.setCurrent(app.game);
		    break;
				
                case 1: //case game to play
                case 2: //case how to play
                case 4: //case high score

                    app.introState = 4;
		    break;
                case 3: //case sound
	
                    // Flips the flag and the menu label together; 0 means on.
                    if(app.sound==0){
			
                        app.menu[3] = "Sound (off)";
			app.sound=1;
                    }
                    else{
			
                        app.menu[3] = "Sound (on)";
			app.sound=0;
                    }
                    break;
                case 5: //case exit
                    
                    // notifyDestroyed tells the platform that the MIDlet has ended.
                    app.destroyApp(false);
                    app.notifyDestroyed();
                    break;
                }
            }
            else if(app.introState==4){
                        
                app.introState=3;
            }			
        }

        /**
         * Called by GameOver just before the menu is shown again.
         */
        public void setPlayAgain(){
    
            app.con2play=false;
            app.menu[0] = "Play Again";
	}

	/**
	 * Called when key -6 leaves a running game.
	 */
	public void setContinue2play(){
	
            app.con2play=true;
            app.menu[0] = "Continue2play";
	} 
    }//Intro class ends
}//BunnyAttack class ends
