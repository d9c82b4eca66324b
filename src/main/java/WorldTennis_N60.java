/*
 * A tennis serving game for phones, built on MIDP and the Nokia UI canvas. The player aims a
 * target box in the opponent's service court, times a swinging power marker, and tries to serve
 * enough aces in ten serves to pass each of three levels. One timer task fires every 100 ms and
 * reads the shared state byte to choose what to drive: the game canvas, one of two network forms,
 * or the intro canvas. Each of these repaints and advances its own screen. The game's state lives
 * in fields of the MIDlet, which the nested classes reach through their owner reference, so
 * screens hand control to each other by setting state, fire and the current Displayable. The score
 * table is saved as one delimited string that restartGame parses and the name form rebuilds.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class WorldTennis_N60 extends MIDlet{

	Display display;
	Intro intro;
	/**
	 * The game canvas. Building it in the constructor also copies the screen size into width and
	 * height, which every screen reads.
	 */
	GameCanvas obj;
	SubmitPoints subPts;
	ShowScore shwScr;
    /**
     * The single timer task. It exists from construction but runs only after startApp schedules
     * it.
     */
    FieldMover mover=new FieldMover(this);
    Timer timer;
    /**
     * Counts game-canvas paints, capped at 2, and is reset to 0 each time the game canvas is shown
     * again. GameCanvas.scroll pauses only when this has reached 2 and the canvas is no longer
     * shown.
     */
    public int gamePaint;
    /**
     * While true, the game canvas draws only the PAUSED bar and ignores the arrows and FIRE. The
     * right soft key flips it.
     */
    public boolean checkPause;    
    /**
     * Set when name entry was reached by choosing to submit online. After OK it decides between
     * the submission form and the menu.
     */
    public boolean yes;
	String store; 
    String temp1, name1;
	/**
	 * Six name/score pairs that Sorting keeps in descending score order. Slot 5 receives each new
	 * entry before sorting, and startApp replaces these defaults from the saved string.
	 */
	String str[] = {"Allen", "Weaver", "Sachs", "Rickman ", "Enrico", "Fern"};
	int scr[] = {0, 0, 0, 0, 0, 0};
	public int temp;
	public int xch; 
	public Entername n1 = new Entername(this);
   	public TextField name;
	Random ran=new Random();
    /**
     * One MIDI player per sndnm entry at the same index; playsnd takes that index.
     */
    private static Player snd[]=new Player[5];
    public InputStream istream[] = new InputStream[5];
	String sndnm[] = {"/intro.mid","/hit.mid","/ace.mid","/foul.mid","/hit1.mid"};  	
	public Image hash, loading,tri;
	public Image unit2;
	int selectx, selecty, selectno;
	int up, down, right, left, fire, width, height, introcnt;
	int textX, textY, start, endp, listX, listY, listRow, charsPerLine, linesPerPage, init;
	int cntri, cntrj, im, tdif, tick, inc;
	/**
	 * sound 0 means on and 1 off. state selects the screen, count is the loading-step counter, and
	 * phase must be 5 before scroll1 acts on fire. game becomes 1 once the game canvas paints, and
	 * menuIndex is the 1-based selected menu item.
	 */
	byte	sound=0,state,count,phase,game, menuIndex;
	/**
	 * gameend is 1 after a game over until the game canvas is shown again. While it is 1, the
	 * first menu item reads Play again and leads to court selection.
	 */
	byte	 xy, gameend, fontSize;
	/**
	 * nkpr holds what the Menu text drawers return: 1 hides both scroll arrows, 2 hides the up
	 * arrow, and 8 hides the down arrow. The key handlers use the same values to refuse paging.
	 */
	byte gmov, prc, nkpr;
	/**
	 * kpr is flipped by key 0 and stops the automatic scrolling in movetext case 1.
	 */
	boolean kpr, dpt;
	int len[]={1,1,1,1,1,1};
	int pg[]={1,1,1, 1};
	/**
	 * A '#' marks a forced line break for frmarr. inittext lays these texts out with the marks
	 * still in place and only then turns them into spaces. Entry 3 is empty and is never laid out.
	 */
	public String txt[]={"It’s the tennis event of the year and you’ve got to play against the best in the world. There are no points for second place in this tournament, so make sure your service is up to the mark! Select the perfect angle and power for your serve and go for an ACE! You have 10 serves to show your skills. Score as many aces as you can & enter the hall of fame." ,
"To choose your service spot.# " +
"A white box appears where your serve will land.# " +
"LEFT: Move the box left.# " +
"RIGHT: Move the box right.# " +
"UP: Move the box up.# " +
"DOWN: Move the box down.# " +
"FIRE: Select the current current service spot.# " +
"Hurry, you get limited time to choose a service spot!# " +
"To serve:# " +
"An oscillating power bar appears with a red arrow outside it.# " +
"Press FIRE when the marker in the power bar touches the red arrow outside. A deviation results in a bad serve."  ,
"Download more games at# http://games.acmegames.example or go to# http://wap.acmegames.example on your phone browser to# download games immidiately." ,
"" ,
"List of top 10 players and their score. Downloading data may take some time.This functionality is available  only with compatible handsets & operator networks." ,
"Copyright © Acmegames Ltd. For any enquiries,send an email to games# @acmegames.example  Visit us at www.acmegames.example"};
    /**
     * menuIndex 1 to 9 selects these entries in this order in scroll1. Entries 0 and 3 are
     * rewritten on every tick to show the play and sound state.
     */
    public String menu[]={"Start2play","Game2play","How2play","Sound (on)","Top Score", "Hall of Fame", "More games", "About","Exit"};
    public String submenu[] = {"Practice Mode", "Play Mode", "Load Game", "Main Menu"};
    /**
     * Items of the in-game menu shown in state 9.
     */
    public String Exmenu[] = {"Continue2play", "New Game", "Main Menu"};
	/**
	 * Each vector receives from frmarr the cumulative character offset at which each line of the
	 * matching text ends.
	 */
	public Vector Game2play=new Vector();
	public Vector How2play=new Vector();
	public Vector about=new Vector();
	public Vector HallOfFame=new Vector();
	public Vector MoreGames=new Vector();
	static final String DBNAME = "OOO";
	/**
	 * Lets the game-over screen play its sound and copy the total aces into score only once per
	 * game; initpara sets it back.
	 */
	public boolean highscorecheck = true;
	public boolean highscoretext = false;
	public int score;
	public int level;
	public int health;
	public int life, diff, imno, rtmp, cloind, iran; 
	/**
	 * post holds the current animation frame and cntr the tick counter for each animation slot,
	 * and imgcnt advances both. Slot 0 is the idle opponent and slot 1 the opponent's swing.
	 */
	int post[]=new int[4];
	int cntr[]=new int[5];

	Image introi,menui, arrowu, arrowd,arrowl,arrowr,unit;
	/**
	 * Row 0 holds the three court backgrounds and row 1 the matching net close-ups, both indexed
	 * by the chosen court.
	 */
	Image bg[][]=new Image[2][3];
	Image racket[]=new Image[4];
	Image player[]=new Image[6];
	String bgnm[][] = {{"/bg1.gif","/bg2.gif","/bg3.gif"},{"/pinch1.gif","/pinch2.gif","/pinch3.gif"}};
	String rcnm[]={"/ra1.gif","/ra2.gif","/ra3.gif","/ra4.gif"};
	String plnm[]={"/Player1.gif","/Player2.gif","/Player3.gif","/Player4.gif","/Player5.gif","/Player6.gif"};
	String crtnm[]={"grass","carpet","clay"};
	/**
	 * Rectangle of the sliding menu panel in state 2. idr records whether the last menu move went
	 * up (0) or down (1).
	 */
	int rx, ry, rw, rh, idr;
	int crtindx;
	/**
	 * Passed to Menu.drawScrlmenu. startApp rotates it right by two places before the menu is
	 * first drawn.
	 */
	int mnseq[]={1, 2, 3, 4, 5, 6, 7, 8,9};
	/**
	 * Court order for the selection screen: element 0 is the court shown and chosen, and
	 * left/right rotate the array.
	 */
	int crtseq[]={0, 1, 2};
	/**
	 * Shared scratch values of the Float helper. getThita and the trig tables built while loading
	 * both write into them, so their contents hold only until the next such call.
	 */
	Float thita = new Float(0, 0), slope = new Float(0, 0), tmpf = new Float(0, 0), f1 = new Float(0, 0), f2 = new Float(0, 0);
	/**
	 * Ball path of four points. Row 0 is x, row 1 is y, and row 2 holds the angle of the segment
	 * ending at that column, so row 2 is filled from column 1. blshpt holds the same for the
	 * ball's shadow.
	 */
	int blpt[][]=new int[3][4];
	int blshpt[][] = new int[3][4];
	/**
	 * Tables scaled by 1000 and filled while loading. angval[0][i] is sin(360-i) degrees, which is
	 * minus sin(i), so a positive angle moves up on a screen whose y grows downward. angval[1][i]
	 * is cos(i). Indexes run 0 to 359.
	 */
	int angval[][]=new int[2][360];
	/**
	 * Row 0 holds the x edges of the service boxes: 42 to 85 for the left box and 90 to 132 for
	 * the right one. Row 1 holds their top y of 77. The code builds each box from seven 3-pixel
	 * strips that widen downward, covering y 77 to 97.
	 */
	int bndxy[][]={{42,85,90,132,36,83,90,138},{77,77,77,77,90,90,90,90,90}};
	/**
	 * Result of each of the ten serves: 0 not yet served, 1 good serve, 2 double fault, 3
	 * returned. Auxservprp is the copy drawn as coloured dots. It is updated only when a ball
	 * finishes, so a dot changes after the player has seen the rally.
	 */
	int servprp[]=new int[10];
	int Auxservprp[]=new int[10];
	/**
	 * lch shows the level banner, and retrn means the ball is coming back from the opponent.
	 * shrslt shows the result popup, shani plays the opponent's swing, upf means the power marker
	 * is rising, and fault means the target lies outside the service box.
	 */
	boolean shln,retrn, upf, fault,shani, lch,gwin,rflx,shrslt;
	/**
	 * serveState is -1 while aiming, 0 while the power marker swings, 1 during the toss, 2 in
	 * flight, and -2 during the net animation. faultid counts faults on the current serve. srvid
	 * is the index of the last scored serve, -1 before the first. hit is -1 until the opponent
	 * touches the ball.
	 */
	byte serveState, hit, net, faultid, netid, srvid;  
	String rslt, rslt2;
	/**
	 * tmr counts paints for both the aiming time limit and the result popup. aclmt is the number
	 * of aces needed to pass the level, and tltace is the total over all levels.
	 */
	int ang, dir, scale, rd, rd1, shang, rcktcnt, angsh, tmr, aceno, tltace, aclmt;
	/**
	 * pspd is the aiming box speed, spd the power marker speed, and tmrlmt the aiming time limit
	 * in paints. nth is the y of the ball's first path point: 91 lets the ball clear the net, and
	 * 98 sends it into the net.
	 */
	int pspd, tmrlmt, lcnt, blx,bly, blshx,blshy, lnind, blrd, strx, stry, blspd, rkx, srdir,opntx,opnty,opnth,opntw,retnbnx,retnbny,pntrx,pntry,unitR,angR,angL, urd,sety, endx, endy,spd,netx,nety,nbx, nby,nth;  

	public void PlayAgain(){

	}	
	
	/**
	 * Ends the game by showing the game-over screen (state 11) on the intro canvas. gameend makes
	 * the menu offer Play again until state 10 clears it.
	 */
	public void End(){
		gameend = 1;	
		state = 11;
		display.setCurrent(intro);
	}

	/**
	 * Turns each pair of hex digits into one byte, high digit first, after upper-casing, so "1f"
	 * gives 1*16+15 = 31. nLen is half the length, so an odd last character is ignored.
	 */
	public static byte[] hexToBytes(String strHex) 
	{
		strHex = strHex.toUpperCase();
		int nLen=strHex.length()/2;
		int j=0;
		byte[] bRet = new byte[nLen];
		for(int i=0; i<nLen; i++) 
		{	
			if(strHex.charAt(j)>='0' && strHex.charAt(j)<='9')
				bRet[i]=(byte) ((strHex.charAt(j)-'0')*16);
			else
				bRet[i]=(byte) (((strHex.charAt(j)-'A'+10))*16); 
				
			if(strHex.charAt(j+1)>='0' && strHex.charAt(j+1)<='9')
				bRet[i]+= (byte) (strHex.charAt(j+1)-'0');
			else
				bRet[i]+=(byte) (((strHex.charAt(j+1)-'A'+10))); 

			j+=2;
		}
		return(bRet);
	}
	public static Sound loadSound(MIDlet app,String file,byte[] buf)
	{   		
		try
		{
			// The resource is read with a single read call into the caller's buffer, so only what
			// that call returns becomes the tone data, and buf must be large enough for the file.
			DataInputStream  is_bsdata =new DataInputStream(app.getClass().getResourceAsStream(file));
			int n = is_bsdata.read(buf);			
			byte[] mid=new byte[n];
			System.arraycopy(buf, 0, mid, 0, mid.length);
			Sound sound = new Sound(mid,Sound.FORMAT_TONE); 
			is_bsdata.close();
			return sound;
		}

		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure, including a missing resource, prints the trace and yields null, so
			// callers must check the result.
			return null;
		}
	}
	public WorldTennis_N60()
    {
    	// Constructing GameCanvas here stores the screen width and height before any canvas
    	// paints, and the intro screens depend on those values.
    	intro=new Intro(this);
		obj=new GameCanvas(this);
        display=Display.getDisplay(this);        
    }

   	/**
   	 * Resets the menu state and loads the saved hall-of-fame string. It then starts the 100 ms
   	 * FieldMover timer, which from then on drives every screen. A resume after pauseApp finds
   	 * the timer running and returns at once, so the game stays as it was.
   	 */
   	public void startApp()    	
	{
		if(timer != null) return;
        try {
        	// State 0 draws this image. If loading fails it stays null and only the red fill and
        	// progress bar show.
        	loading=Image.createImage("/loading.gif");
        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("Unable to create loading");
        }

		state=0;
		count=0;
		up = down = fire = 0;
		sound=0;
		selectx=0;
		selecty=30;
		selectno=1;
        menuIndex = 1;
        // Intro.keyPressed moves the menu selection only when Menu.prc exceeds 12 and sets it back
        // to 0 after each move.
        Menu.prc = 11;
        
        // Restores the six name/score pairs. If the saved string cannot be parsed, restartGame
        // keeps whatever defaults remain.
        store = SaveGame.getGameData();
    	restartGame(store);

    	// These four angles are only printed; angR and angL are recomputed for real below.
    	angR = getThita(0, 0, 12, 12);
    	angL = getThita(0, 0, -12, 12);
    	int angleA = getThita(0, 0, -12, -12);
    	int angleB = getThita(0, 0, 12, -12);
		System.out.println(" ang " + angR + "l" + angL + " " + angleA + " " + angleB);
		// Rotates mnseq right by two places: {1,...,9} becomes {8,9,1,...,7}.
		arrshift(mnseq, 2, 0);
		// angR is the angle of the right power bar from its base (145,200) to its tip (167,143),
		// negated so the angval lookup moves the pointer up and to the right. angL mirrors this
		// for the left bar (30,200)-(8,143) as 180 minus its angle, pointing up and to the left.
		angR = -getThita(145, 200, 167, 143);
		angL = 180 - getThita(30, 200, 8, 143);
		 // Length of the power bar; the marker distance urd swings between 10 and unitR-10.
		 unitR=64;
		System.out.println(" angR" + angR + "  l" + angL);
        
    	// Ticks start at once and repeat every 100 ms, and every screen's animation speed is
    	// counted in these ticks.
    	timer = new Timer();
    	timer.schedule(mover, 0, 100);        
    	display.setCurrent(intro);
	} 

	public void pauseApp(){}

	public void destroyApp(boolean unconditional){}

	/**
	 * a and b are the full width and height of an arc centred on (cx,cy). start and angle are in
	 * degrees as for Graphics arcs, and fill 1 fills the shape instead of outlining it.
	 */
	public void ellipse(Graphics g, int cx, int cy, int a, int b, int start, int angle, int fill) {
		if (fill == 1) {
			g.fillArc(cx - a / 2, cy - b / 2, a, b, start, angle); 
		} 
		else {
			g.drawArc(cx - a / 2, cy - b / 2, a, b, start, angle); 
		}
	}
	
    /**
     * Splits frms into lines of at most wrd+1 characters and adds to ar the cumulative offset
     * where each line ends. Each line breaks at a '#' if one lies within reach, otherwise at the
     * last space, otherwise hard at wrd. The final branch reads the previous offset, so it relies
     * on at least one break having been recorded. For "aaa bbb ccc" with wrd 5 the offsets are 4,
     * 8 and 11.
     */
    public void frmarr(String frms, Vector ar, int wrd){
		String msg = frms;
		int sl = 0, End=0, sp=1, end=0, st2=0;
		String temp="";
		System.out.println("tt"+msg.length());
		while (End == 0){
			if (msg.length() > wrd){
				temp= msg.substring(0, wrd+1);
				end = wrd;
				if(sl != 0) st2=((Integer)ar.elementAt(sl-1)).intValue();
				// First looks backward from position wrd for a '#'. If none is found before
				// reaching the start, sp drops to 0 and the search switches to spaces.
				while (temp.charAt(end) != '#' && sp != 0) {
					end--;
					if (end <= 0) {end = wrd; sp=0;}
				}
				// Runs only when no '#' was found. It breaks at the last space, and with no space
				// at all the line is cut at wrd.
				while (temp.charAt(end) != ' ' && sp== 0) {
					end--;
					if (end <= 0) {end = wrd; break;}
				}
				// The rest of the text, after the break character, becomes the next piece to
				// split.
				msg = msg.substring(end + 1, msg.length());
				if (sl == 0){
					// After a '#' break the offset counts the space that follows the mark as well,
					// hence +2. After a space break it is +1. Later lines add the previous offset
					// st2.
					if(sp != 0) ar.addElement(new Integer(end+2));
					else ar.addElement(new Integer(end+1));
					 System.out.println(sl + " "+end + " "+ ((Integer)ar.elementAt(sl)).intValue());
				}
				else{
					if(sp != 0) ar.addElement(new Integer(end +st2 +2));
					else ar.addElement(new Integer(end + st2+1));
					 System.out.println(sl + " "+ st2+" " +end + " "+ ((Integer)ar.elementAt(sl)).intValue());
				}					
			}
			else{ 
				st2=((Integer)ar.elementAt(sl-1)).intValue();
				// The remainder fits on one line. Its length includes the space appended below, so
				// -1 leaves the offset at the end of the real text: 8 + "ccc ".length() - 1 = 11
				// in the example.
				ar.addElement(new Integer(st2+msg.length()-1));
				System.out.println("In"+sl + " "+st2+" " +end + " "+ ((Integer)ar.elementAt(sl)).intValue()+" "+msg.length() +" "+ st2);
				End = 1;
				System.out.println("In");
				ar.trimToSize();
			}
			// Trimming drops the space that followed the break, and the appended space keeps the
			// next length test and final offset consistent.
			msg=msg.trim();
			msg=msg.concat(" ");
			sl++;
			sp=1;
		}
	
	}

	/**
	 * Loads s[i] into mg[i] for every i from str to end inclusive. An entry that fails keeps its
	 * previous value and its name is printed.
	 */
	public void crtimg(int str, int end, Image mg[], String s[]) 
    {
		for(int i=str; i<=end; i++)
		      {          try {   

				mg[i]=Image.createImage(s[i]);  

                                }

	                catch (Exception e) { 
		             e.printStackTrace();
			     System.out.println("Unable to create "+s[i]);
	                              }
                    	      }
	}   
	
	/**
	 * Expects name@score/name*score~name^score(name)score!name#score%name&score and finds each
	 * delimiter by its first occurrence, so names must not contain them. An exception, including a
	 * null string, stops parsing midway: entries already read keep their new values and the rest
	 * keep their old ones.
	 */
	void restartGame(String storeStr) {    	
    	try {
		str[0] = storeStr.substring(0, storeStr.indexOf('@'));
		scr[0] = Integer.parseInt(storeStr.substring(storeStr.indexOf('@') + 1, storeStr.indexOf('/')));
		str[1] = storeStr.substring(storeStr.indexOf('/') + 1, storeStr.indexOf('*'));
		scr[1] = Integer.parseInt(storeStr.substring(storeStr.indexOf('*') + 1, storeStr.indexOf('~')));
		str[2] = storeStr.substring(storeStr.indexOf('~') + 1, storeStr.indexOf('^'));
		scr[2] = Integer.parseInt(storeStr.substring(storeStr.indexOf('^') + 1, storeStr.indexOf('(')));
		str[3] = storeStr.substring(storeStr.indexOf('(') + 1, storeStr.indexOf(')'));
		scr[3] = Integer.parseInt(storeStr.substring(storeStr.indexOf(')') + 1, storeStr.indexOf('!')));
		str[4] = storeStr.substring(storeStr.indexOf('!') + 1, storeStr.indexOf('#'));
		scr[4] = Integer.parseInt(storeStr.substring(storeStr.indexOf('#') + 1, storeStr.indexOf('%')));
		str[5] = storeStr.substring(storeStr.indexOf('%') + 1, storeStr.indexOf('&'));
		scr[5] = Integer.parseInt(storeStr.substring(storeStr.indexOf('&') + 1, storeStr.length()));		
    	}
    	catch(Exception e) {
        	System.out.println("Here is an exception in reading Game settings" + e);
    	}	
	}
	/**
	 * Bubble sort into descending score order that moves each name with its score and stops after
	 * a pass with no swaps. For {3,9,5,0,0,0} the first pass gives {9,5,3,0,0,0} and the second
	 * pass swaps nothing. Equal scores never swap, so their order is kept.
	 */
	public void Sorting() {
		for (int i = 0; i < scr.length; i++) {
			xch = 0;
			for (int j = 0; j <scr.length - i - 1; j++) {
				if (scr[j] < scr[j + 1]) {
					temp = scr[j];
					temp1 = str[j];
					scr[j] = scr[j + 1];
					str[j] = str[j + 1];
					scr[j + 1] = temp;
					str[j + 1] = temp1;
					xch++;
				}
			}
			if (xch == 0) break;
		}
	}
	public void nullimg(int str,int end, Image mg[])
	{	for(int i=str;i<=end;i++)
		{	if (mg[i]!= null) mg[i]=null;
		}
	}
	
    /**
     * Stores widths in r[0] and heights in r[1]. It needs both rows at least as long as mg and
     * every image loaded.
     */
    public void getwh(Image mg[],int r[][])
    {
    	for(int i=0;i<mg.length;i++)
    {  r[0][i]=mg[i].getWidth();	r[1][i]=mg[i].getHeight();
    }
  }
 
    /**
     * Advances animation slot i: cntr counts ticks and wraps to 0 at str*end, and post is
     * cntr/end. So post cycles through str frames, each held for end ticks. imgcnt(2,4,0) gives
     * 0,0,0,0,1,1,1,1 and repeats.
     */
    public void imgcnt(int str,int end,int i) 
    {
    	
       if(cntr[i]==str*end) cntr[i]=0;
	   post[i]=cntr[i]/end;
	   	    
	   cntr[i]++;
	       
	}
    
    /**
     * Rotates s by n places, to the right when ind is 0 and to the left otherwise: crtseq {0,1,2}
     * rotated right once becomes {2,0,1}, and left once becomes {1,2,0}.
     */
    public void arrshift(int[] s,int n,int ind)
	{    
	  if(ind==0) 
	  {
          for(int j=0;j<n;j++)
          {	  
		   int i;	     
		   int tem=s[s.length-1];		
		   for(i=s.length-1;i>=1;i--)	   		
           		s[i]=s[i-1];		
		   s[0]=tem;		
          }
	  }
	  else
	  {
	   for(int j=0;j<n;j++)
          {	  
		   int i;	     
		   int tem=s[0];		
		   for(i=1;i<s.length;i++)	   		
           		s[i-1]=s[i];		
		   s[s.length-1]=tem;		
          }
	  }
	}
	/**
	 * Resets everything for a new game at level 1: aiming speed 5, marker speed 7, 7 aces to
	 * qualify and 100 paints to aim, with all ten serve results cleared.
	 */
	public void initpara()
    {
    		  		  			
		    highscorecheck = true;
		    highscoretext = false;	
	        score = 0;
		    level = 1;
		    ang = 30;
		    angsh = 0;		    
		    dir = 4;
         	rd = 0;
		    rd1 = 0;
			rcktcnt = 0;
			spd=7;
			fault = false;
			shani = false;
			lch = false;
			gwin = false;
		    rflx = false;
			shrslt = false;
			tltace = 0;     	
			pspd=5;
			aclmt=7;
			tmrlmt=100;		
			lcnt=0;
			faultid = 0;
			netid = 0;
			srvid = -1;
			for(int i=0;i<10;i++)	
			{
				servprp[i]=0;
				Auxservprp[i]=0;
			}
			blx=width;
			bly=158;
			retrn=false;
			// faultid and netid were just zeroed and srvid is -1, so this branch runs with
			// (srvid+1)%2 equal to 0. The first serve therefore always comes from the right (srdir
			// 1), with the opponent placed at x 80 to 100.
			if (faultid != 1 && netid != 1) {
				if ((srvid + 1) % 2 == 0) {
					rkx = unsran(20, 70);
					srdir = 1;
					opntx = unsran(80, 100);
					opnty = 61;
				}else {
					rkx = unsran(100, 140);
					srdir = 0;
					opntx = unsran(50, 60);
					opnty = 61;
				}
			}
			// The next serve begins in the aiming phase, with the toss ball placed under the
			// racket.
			serveState = -1;
			strx = rkx + 22; stry = 210;			
			net = 0;
			blspd = 12;
			aceno = 0;
    }

    /**
     * Builds the four-point path for a ball and its shadow. Point 0 is the start, with the shadow
     * 40 pixels lower for a serve (flag1 false) or 20 for a return. Point 2 is the landing spot,
     * shared by both. Point 3 lies past the landing on the shadow's line at y thetaline, with the
     * ball 20 or 40 above it. Point 1 has y intx, with its x on the line from the ball's start to
     * point 3 and the shadow's y on the shadow line.
     */
    public void initball(int sx,int sy,int intx,int endx,int endy,int thetaline,boolean flag1)
    {
	int h=40;
	blpt[0][0]=sx;
	blpt[1][0]=sy;	
	blshpt[0][0]=blpt[0][0]; 
	if(flag1) blshpt[1][0]=blpt[1][0]+h/2; 
	else blshpt[1][0]=blpt[1][0]+h; 
	blpt[0][2]=endx;
	blpt[1][2]=endy;

	blshpt[0][2]=blpt[0][2];
	blshpt[1][2]=blpt[1][2];

	blshpt[1][3]=thetaline; 
	blshpt[0][3]=getX(blshpt[1][3],blshpt[0][0],blshpt[1][0],blshpt[0][2],blshpt[1][2]);
	blpt[0][3]=blshpt[0][3];
	if(flag1) blpt[1][3]=blshpt[1][3]-h;
	else blpt[1][3]=blshpt[1][3]-h/2;

	blpt[1][1]=intx;
	blpt[0][1]=getX(blpt[1][1],blpt[0][0],blpt[1][0],blpt[0][3],blpt[1][3]);
	blshpt[0][1]=blpt[0][1]; 
	blshpt[1][1]=getY(blshpt[0][1],blshpt[0][0],blshpt[1][0],blshpt[0][3],blshpt[1][3]); 

	// Row 2 of blpt gets the angle of each of the three ball segments. Every shadow segment gets
	// the single angle from the shadow's start to its point 3.
	for(int i=0;i<=2;i++)
	{
	blpt[2][i+1]=getThita(blpt[0][i],blpt[1][i],blpt[0][i+1],blpt[1][i+1]);
	blshpt[2][i+1]=getThita(blshpt[0][0],blshpt[1][0],blshpt[0][3],blshpt[1][3]); 
	}
	// Puts the ball at the path start and restarts at segment 0, so paint draws from the
	// beginning.
	blx=blpt[0][0];        bly=blpt[1][0];
	blshx=blshpt[0][0];		blshy=blshpt[1][0];
	lnind=0;
	// A serve can again be returned by the opponent (hit -1), and net is set to 1 unless point 1
	// is at y 91, the height that clears the net.
	if(!flag1) hit=-1;
	upf = true;
	if(!flag1){
	  if (intx != 91) net = 1;
	  else net = 0;
	}	
    }
              
    public void mvinit(){
   	
    	post[0]=0;post[1]=0;post[2]=0;cntr[0]=0;cntr[1]=0;cntr[2]=0;cntr[3]=0;
			cntr[4]=0;
	
	}

	/**
	 * Gives the angle in degrees of the line from (x1,y1) to (x2,y2), using the Float helpers:
	 * slope dy/dx, its arctangent in degrees, made whole and read back by parsing its string. A
	 * vertical line gives -90 when it runs down the screen and 90 otherwise. It overwrites the
	 * shared f1, f2, slope, thita and tmpf.
	 */
	public int getThita(int x1, int y1, int x2, int y2) {
	   try {
		 if(x2 - x1 == 0){
			if(y2 - y1 > 0){
				return -90;
 		  	}
			else {
				return 90;
			}
		 }
		 else {
			f1.m_Val = (y2 - y1);
			f2.m_Val = (x2 - x1);
		 	slope = f1.Div(f2);
		 }
		 thita = f1.atan(slope);
		 tmpf = f1.toDegrees(thita);
		 tmpf = f1.Int(tmpf);
		 return Integer.parseInt(tmpf.toString());
	   }
 	   catch (ArithmeticException ae) {
		System.out.println("in Thita");
		if (y2 - y1 > 0) return -90;
		else
		return 90;
	   }					
	}

	/**
	 * Gives the y on the line through the two points at x = ax, using a slope scaled by 1000. For
	 * (0,0)-(10,5) and ax 4 the slope is 500, and 500*4/1000 = 2. A vertical line returns y1+10
	 * when it runs down, y1 when it runs up, and y2+10 when the points coincide.
	 */
	public int getY(int ax, int x1, int y1, int x2, int y2) {
	   int ret = 0;

	   try {
 		 if (x2 - x1 != 0){
			ret =  ((y2 - y1) * 1000) / (x2 - x1);
			ret = ((ret * (ax - x1)) / 1000) + y1;
		 } else if(y2 - y1 > 0){
			ret = y1 + 10;
		 }else if(y1 - y2 > 0){
			ret = y1;
		 }else{
			ret = y2 + 10;
		 }
	   }
	   catch (ArithmeticException ae) {
		System.out.println("in Y");
		ret = y1;
		System.out.println("in Y done" + ret);
	   }							
	   return (ret);
	}

	/**
	 * Gives the x on the line through the two points at y = ay, dividing by a slope scaled by
	 * 1000. For the right power bar (145,200)-(167,143) the slope is -57000/22 = -2590. At ay 170
	 * this gives 145 + (-30000)/(-2590) = 156. When the division by zero throws (for example on a
	 * horizontal line) it returns x1.
	 */
	public int getX(int ay, int x1, int y1, int x2, int y2) {
	   int ret = 0;

	   try {
 		 if (x2 - x1 == 0){     
			ret = x1;
		 } else{
			ret = x1 + ((ay - y1) * 1000) / (((y2 - y1) * 1000) / (x2 - x1));
		 } 
	   }
	   catch (ArithmeticException ae) {
		System.out.println("in X");
			ret = x1;		
		System.out.println("in X" + ret);
	    }
	   return (ret);
	}

	  /**
	   * Sets the layout shared by the text screens: 14-pixel lines, 12 lines per page (a 168-pixel
	   * text area starting at y 27) and 30 characters per line. It then splits each text and only
	   * afterwards blanks the '#' marks.
	   */
	  public void inittext(){
	  rx = 10; ry = 20; rw = 80;	
	  textX = (rx + rw / 2) + 5; textY = 20; start = 5;
	  fontSize = 14;
	  init = start + fontSize + 8;
	  tdif = 0; nkpr = 0;
	  listX = 10; listY = init;
	  charsPerLine = 30;
	  linesPerPage = 12;
	  inc = 1;
	  endp = (fontSize) * (linesPerPage);	
	  score = 0;
	  frmarr(txt[0], Game2play, charsPerLine);
	  frmarr(txt[1], How2play, charsPerLine);
	  frmarr(txt[2], MoreGames, charsPerLine);
	  frmarr(txt[4], HallOfFame, charsPerLine);
	  frmarr(txt[5], about, charsPerLine);

	  for(int k = 0; k < txt.length; k++){			
		txt[k] = txt[k].replace('#', ' ');
	   }	  
	}

	
	/**
	 * Picks an offset in 0..diff and returns str plus it. If the offset repeats the last one
	 * (rtmp), it is shifted by diff/3 and then pulled back by diff/2 when it reaches the ends
	 * tested below, so two calls in a row seldom give the same value. With str equal to end it
	 * returns end.
	 */
	public int unsran(int str,int end)
        {	
              
              int diff = end - str,temp=0;
              if(diff==0) return end;	      
              temp=Math.abs(ran.nextInt()%(diff+1));	     
              if(temp==rtmp) 
               {	temp=temp+diff/3;		
			if(temp<=0) temp+=diff/2; 
			else if(temp>=end) temp-=diff/2; 
	       } 
	        rtmp=temp;		   
	        return str+Math.abs(temp);
	} 

	/**
	 * Opens each MIDI resource and prefetches a player so playback can start without delay. A
	 * sound that fails leaves its slot null without any message.
	 */
	public void intsnd() {
	   for (int i = 0; i < istream.length; i++) {
		try {	
			istream[i] = this.getClass().getResourceAsStream(sndnm[i]);
			snd[i] = javax.microedition.media.Manager.createPlayer(istream[i], "audio/midi");		
			snd[i].prefetch();
		}
		catch (Exception e) {
		}
	   }
	}

	/**
	 * Plays only while sound is 0 (on). It stops all five players first so sounds never overlap.
	 * Only MediaException is caught.
	 */
	public void playsnd(int id) {	  
	   try {
		if(sound == 0)
		{
			for (int k = 0; k < istream.length; k++) {
			    snd[k].stop();
			}
			snd[id].start();
		}
	     }
	     catch (MediaException ex) {
	    }
	}

	/**
	 * Case 1 scrolls listY by sp unless key 0 has paused it, jumping back to height-30 once the
	 * text has scrolled fully past the top. Case 2 pages by sp lines and hands the new offset to
	 * Menu's lnno, txend and mv, which the text drawers read.
	 */
	public void movetext(int fg, int sp){	 
	 switch(fg){
	  case 1 : {
	   if(!kpr){
			listY = listY + sp;
			if(state == 6){
			  if (listY + ((len[2] / charsPerLine) * fontSize) + 10 == (start + fontSize + 5)) {
				listY = height - 30;
			  }
			}else{
					if (listY + ((len[state - 3]/charsPerLine) * fontSize) + 10 == (start + fontSize + 5)) {
						listY = height - 30;
			  		} 
			}
		}	   
	  } break;

	  case 2 : {
		tdif = tdif + sp;
		Menu.lnno = tdif;
		Menu.txend = tdif;
		Menu.mv = true;
	  }break;

	  default : break;
	 }
	}

	/**
	 * Draws the arrow image that points along d, which must be 0, 90, 180 or 270 degrees; any
	 * other d draws nothing.
	 */
	public void drtrng(Graphics gg, int tx, int ty, int s, int d){
	  switch(d)
	  {
		case 0 :
					gg.drawImage(arrowr,tx,ty,Graphics.TOP|Graphics.LEFT);  break;
		case 90 :
					gg.drawImage(arrowu,tx,ty,Graphics.TOP|Graphics.LEFT); break;
		case 180 :
					gg.drawImage(arrowl,tx,ty,Graphics.TOP|Graphics.LEFT); break;
		case 270 :
					gg.drawImage(arrowd,tx,ty,Graphics.TOP|Graphics.LEFT); break;
		default: break;
	  }
	}	

    /**
     * Intro canvas for every screen except the game: paint draws the screen chosen by owner.state,
     * and scroll1, called on each timer tick, moves between states when FIRE has been latched into
     * owner.fire.
     */
    static public class Intro extends FullCanvas
	{
		private final WorldTennis_N60 owner;

		public Intro(WorldTennis_N60 owner){this.owner = owner;}

		public void paint(Graphics g)
		{
		switch(owner.state)
	 	{
		 // The loading screen spreads its work over about 21 ticks, one step per paint, while the
		 // bar grows by 5 pixels each time.
		 case 0 :
			g.setColor(255,0,0);
			g.fillRect(0,0,owner.width,owner.height);
			owner.count++;
			owner.fire=0;			
			g.drawImage(owner.loading,0,0,Graphics.TOP|Graphics.LEFT);
			g.setColor(0,0,0);
			g.fillRect(38,196,5*owner.count,8);
			g.setColor(255, 255, 0);
			g.drawRect(37,195,102,9);
			// At step 5 the sine and cosine tables for all 360 degrees are built, once, before
			// anything can move the ball.
			if(owner.count==5) { 
				for (int i = 0; i < 360; i++) {
					owner.f2 = (owner.f1.Int(owner.f1.sin(owner.f1.toRadians(new Float(360 - i))).Mul(1000)));
					owner.angval[0][i] = Integer.parseInt(owner.f2.toString());
				}
				for (int i = 0; i < 360; i++) {
					owner.f2 = (owner.f1.Int(owner.f1.cos(owner.f1.toRadians(new Float(360 - i))).Mul(1000)));
					owner.angval[1][i] = Integer.parseInt(owner.f2.toString());
				}					
			}
					
			// Both loads below also check for null, so they run only once even if paint sees the
			// same count twice.
			if(owner.introi==null && owner.count==10 )
			{ 
	    			try {
					owner.introi=Image.createImage("/intro.png"); 	

					owner.arrowu=Image.createImage("/arrowu.gif"); 
					owner.arrowd=Image.createImage("/arrowd.gif"); 
					owner.arrowl=Image.createImage("/arrowl.gif"); 
					owner.arrowr=Image.createImage("/arrowr.gif"); 	
	                 } 
	    			catch (Exception e) {System.out.println("Unable to create Intro");}
			}
			if(owner.count == 15 && owner.bg[0][0] == null){ 
				
				owner.crtimg(0, 2, owner.bg[0], owner.bgnm[0]);
				owner.crtimg(0, 2, owner.bg[1], owner.bgnm[1]);
				try {  
					owner.menui=Image.createImage("/unit1.gif"); 
	    			}

				catch (Exception e) {System.out.println("Unable to create unit1");
				}
			}
			// Loading is done: resets the game, lays out the texts, opens the sounds, starts the
			// intro music and moves to the title.
			if(owner.count > 20){
				owner.initpara();
				owner.inittext();
				owner.intsnd();				
				owner.playsnd(0);
				owner.state=1;owner.count=0;owner.phase=0;
			}
	   	 break;	   		
		case 1 :	
				owner.introcnt++;
			g.setColor(0,0,0);	
			g.fillRect(0,0,owner.width,owner.height);			
			g.setColor(255,255,255);
			g.drawImage(owner.introi,0,0,Graphics.TOP|Graphics.LEFT);
			// phase 5 is what lets scroll1 accept FIRE from now on.
			owner.phase=5;
			g.setColor(0,0,255);
			// Blink pattern used throughout: text is hidden on one tick in three.
			if(owner.tick % 3 != 0){
		 		g.drawString("Press Joystick",owner.width / 2, owner.height - 20, Graphics.TOP | Graphics.HCENTER);
			}
		  break;
		case 2 :
			// Intro music stops once the menu opens. A null player only raises the exception
			// ignored here.
			try{
			WorldTennis_N60.snd[0].stop();
			}
			catch(Exception e){}
		  g.setColor(0,0,0);	
		  g.fillRect(0,0,owner.width,owner.height);
		  g.setColor(255,255,255);
		  g.drawImage(owner.introi,0,0,Graphics.TOP|Graphics.LEFT);
		  g.setColor(30, 30, 151);
		  g.fillRoundRect(owner.rx, owner.ry, owner.rw, owner.rh, 10, 10);
		  		   
		  // Slide-in animation started from rx -40, ry 40, rh 20: the panel moves right 15 per
		  // paint (-40, -25, -10, 5, 20), then grows up and down by 7 each way per paint until ry
		  // drops below 20 (40, 33, 26, 19 with rh reaching 62). Only then are the menu and arrows
		  // drawn.
		  if (owner.rx <= 10) {
			 owner.rx = owner.rx + 15;
		  } 
		  else if(owner.rx >= 10 && owner.ry >= 20) {
			owner.ry =  owner.ry - 7;
			owner.rh = owner.rh + 14;
		  }
		  else{
			 if(owner.tick % 3 != 0){						
				g.drawImage(owner.arrowu, owner.rx + owner.rw / 2, owner.ry + 2, Graphics.TOP|Graphics.LEFT);
					g.drawImage(owner.arrowd, owner.rx + owner.rw / 2, (owner.ry + owner.rh) - 7 , Graphics.TOP|Graphics.LEFT);
			 }	
			 Menu.drawScrlmenu(g, owner.menu, owner.rx+owner.rw/2, owner.ry, owner.menuIndex, owner.fontSize, owner.idr, owner.mnseq);
		  } break;

		case 3:{
		  g.setColor(38, 45, 111);
		  g.fillRect(0, 0, owner.width, owner.height);
		  g.setColor(255, 255, 255);
		  g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		  g.drawString("Game2play", owner.width / 2, owner.start, Graphics.TOP|Graphics.HCENTER); 
		  g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_SMALL));				
		  // The drawer's return value decides which scroll arrows show here and whether UP/DOWN
		  // may page.
		  owner.nkpr=Menu.drawchrtext(g, owner.Game2play, owner.txt[0], owner.width, owner.height, owner.start, owner.endp, owner.fontSize, owner.listX, owner.listY, owner.tdif, owner.linesPerPage);
			
		  g.setClip(0, 0, owner.width, owner.height);
		  if(owner.nkpr!=1){
						if(owner.nkpr!=2)
		  owner.drtrng(g, owner.width / 2, owner.start + owner.fontSize + 2, 6, 90);
		  if(owner.nkpr != 8)
		  owner.drtrng(g, owner.width / 2, owner.init + owner.endp + 3, 6, 270);
			}	
		  		} break;

		case 4:{
		  g.setColor(38, 45, 111);
		  g.fillRect(0, 0, owner.width, owner.height);
		  g.setColor(255, 255, 255);
		  g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		  g.drawString("How2play", owner.width / 2, owner.start, Graphics.TOP|Graphics.HCENTER); 
		  g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_SMALL));		
		  owner.nkpr = Menu.drawtext(g, owner.How2play, owner.txt[1], owner.width, owner.height, owner.start, owner.endp, owner.fontSize, owner.listX, owner.listY, owner.tdif, owner.linesPerPage);			
		  g.setClip(0, 0, owner.width, owner.height);
		  if(owner.nkpr!=1){
						if(owner.nkpr!=2)
		  owner.drtrng(g, owner.width / 2, owner.start + owner.fontSize + 2, 6, 90);
		  if(owner.nkpr != 8)
		  owner.drtrng(g, owner.width / 2, owner.init + owner.endp + 3, 6, 270);
			}
				}break;

		case 5:{
		  g.setColor(38, 45, 111);
		  g.fillRect(0, 0, owner.width, owner.height);
		  g.setColor(255, 255, 255);			  
		  g.drawString("Top Score", owner.width / 2, owner.start, Graphics.TOP|Graphics.HCENTER); 
		  g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_SMALL));
		  g.drawString("©Acmegames", owner.width / 2, (owner.height - 12), Graphics.TOP|Graphics.HCENTER);
						  g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_SMALL));
						  g.drawString("PLAYER  ", 20, (owner.listRow * 15) + owner.start + 20, Graphics.TOP|Graphics.LEFT);
						  g.drawString("ACES ", 110, (owner.listRow * 15) + owner.start + 20, Graphics.TOP|Graphics.LEFT);
						  // Shows only the first five of the six entries; slot 5 is the working
						  // slot for a new score.
						  for (int i = 0; i < (owner.scr.length -1); i++) {
							g.drawString("" + owner.str[i], 20, (i * 15) + owner.start + 40, Graphics.TOP|Graphics.LEFT);
							g.drawString("" + owner.scr[i], 110, (i * 15) + owner.start + 40, Graphics.TOP|Graphics.LEFT);
						  }
				}break;
		case 6:{
		  g.setColor(38, 45, 111);
		  g.fillRect(0, 0, owner.width, owner.height);
		  g.setColor(255, 255, 255);
		  g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		  g.drawString("Hall Of Fame", owner.width / 2, owner.start, Graphics.TOP|Graphics.HCENTER); 
		  g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_SMALL));				
		  owner.nkpr=Menu.drawtext(g, owner.HallOfFame, owner.txt[4], owner.width, owner.height, owner.start, owner.endp, owner.fontSize, owner.listX, owner.listY, owner.tdif, owner.linesPerPage);			
		  g.setClip(0, 0, owner.width, owner.height);
		  if(owner.nkpr!=1){
						if(owner.nkpr!=2)
		  owner.drtrng(g, owner.width / 2, owner.start + owner.fontSize + 2, 6, 90);
		  if(owner.nkpr != 8)
		  owner.drtrng(g, owner.width / 2, owner.init + owner.endp + 3, 6, 270);
			}
			// Left soft key opens the online scores; right goes back.
			g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_SMALL)); 		
		  g.drawString("Back", (getWidth() - 2), (getHeight() - 12) , Graphics.TOP|Graphics.RIGHT);
		  g.drawString("Continue", 2, (getHeight() - 12), Graphics.TOP|Graphics.LEFT);
				}break;			

		case 7:	{								
		  g.setColor(38, 45, 111);
		  g.fillRect(0, 0, owner.width, owner.height);
		  g.setColor(255, 255, 255);
		  g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		  g.drawString("About", owner.width / 2, owner.start, Graphics.TOP|Graphics.HCENTER); 
		  g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_SMALL));		
		  owner.nkpr = Menu.drawtext(g, owner.about, owner.txt[5], owner.width, owner.height, owner.start, owner.endp, owner.fontSize, owner.listX, owner.listY, owner.tdif, owner.linesPerPage);			
		  g.setClip(0, 0, owner.width, owner.height);
		  if(owner.nkpr!=1){
			if(owner.nkpr!=2)
			  owner.drtrng(g, owner.width / 2, owner.start + owner.fontSize + 2, 6, 90);
			if(owner.nkpr != 8)
			  owner.drtrng(g, owner.width / 2, owner.init + owner.endp + 3, 6, 270);
			}
	   		}break;
		
	 	// Exit: reached from the menu after notifyDestroyed has been requested.
	 	case 8 :
			owner.destroyApp(false);
	       	

	 		owner.notifyDestroyed();   
                  
	 	break;

		case 9:
		  g.setColor(38,45, 111);
		  g.fillRect(0, 0, owner.width, owner.height);
		  g.setColor(255, 255, 255);			  
		  Menu.drawMenu(g, owner.Exmenu, owner.width / 2, 50, owner.menuIndex, owner.fontSize);
		break;

		// Switches the display to the game canvas. FieldMover keeps calling its scroll while state
		// stays 10, and gamePaint 0 keeps the new canvas from pausing at once.
		case 10: 
                  owner.gamePaint = 0;
                  if(owner.gameend == 1) {
                        owner.gameend = 0;
                  }    
                  owner.display.setCurrent(owner.obj); 
                  break;                  
		case 11 : {
				// Runs once per game: plays the ending sound and copies the total aces into score,
				// which the submit and save steps use.
				if(owner.highscorecheck){
					owner.playsnd(4);
					owner.score = owner.tltace;
					owner.highscorecheck = false;
				}		
				  g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_SMALL));				
		  g.drawImage(owner.bg[0][owner.crtindx], 0, 0, Graphics.TOP|Graphics.LEFT);
		  g.setColor(255, 255, 255);
		  g.fillRoundRect(10, owner.height/2-40, owner.width-20, 80, 5, 5);
		  g.setColor(38, 45, 111);
		  g.fillRoundRect(12, owner.height/2-37, owner.width-24, 74, 5, 5);
		  g.setColor(255, 255, 255);
		  g.drawString("GAME OVER",owner.width/2,owner.height/2-30,Graphics.TOP|Graphics.HCENTER);
		  g.drawString("Total Aces Scored: "+owner.tltace,owner.width/2,owner.height/2-30+14,Graphics.TOP|Graphics.HCENTER);
		  if(owner.gwin){g.drawString("Congrats, you win!",owner.width/2,owner.height/2-30+28,Graphics.TOP|Graphics.HCENTER); 
						 g.drawString("You've been ranked #1",owner.width/2,owner.height/2-30+42,Graphics.TOP|Graphics.HCENTER);}
		  else {g.drawString("Try again...",owner.width/2,owner.height/2-30+28,Graphics.TOP|Graphics.HCENTER); }
		  }break;

		// Court selection shows the background of the court at the head of crtseq.
		case 12: {
		  g.drawImage(owner.bg[0][owner.crtseq[0]], 0, 0, Graphics.TOP|Graphics.LEFT);  
		  g.drawImage(owner.menui, 0, 0, Graphics.TOP|Graphics.LEFT);
		  if(owner.tick % 3 != 0){						
		  g.drawImage(owner.arrowl, 43 , 35, Graphics.TOP|Graphics.LEFT);
		  g.drawImage(owner.arrowr, 129 , 35, Graphics.TOP|Graphics.LEFT);
			}	
		  g.setColor(38, 45, 111);
		  g.drawString("select court ", owner.width/2, 5, Graphics.TOP|Graphics.HCENTER);
		  g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_SMALL));	
		  g.drawString(owner.crtnm[owner.crtseq[0]],88,34,Graphics.TOP|Graphics.HCENTER);				
			}break;

		// Level loading screen that again spreads work over paints. At count 3 it loads the racket
		// and player images and records the opponent's size; at 10 it resets the game and lays the
		// first ball path; at 13 it loads the overlay images. After 20 it sets fire itself so
		// scroll1 starts the game.
		case 13 : {
		  g.setColor(38, 45, 111);
		  g.fillRect(0, 0, owner.width, owner.height);
		  g.setColor(255, 255, 255);			  
		  owner.level = 1;
		  g.drawString("Level: " + owner.level, owner.width / 2, 50, Graphics.TOP | Graphics.HCENTER);
		  g.drawString("Amateur", owner.width / 2, 66, Graphics.TOP | Graphics.HCENTER);
		  g.drawString("7 aces to qualify.", owner.width / 2, 108, Graphics.TOP | Graphics.HCENTER);
		  owner.fire = 0;
					owner.count++;
					if(owner.count == 3){						 
						owner.crtindx=owner.crtseq[0];	
						owner.crtimg(0,owner.racket.length-1,owner.racket,owner.rcnm);
						owner.crtimg(0,owner.player.length-1,owner.player,owner.plnm);
						owner.opntw=owner.player[0].getWidth();owner.opnth=owner.player[0].getHeight();
				        }
					
					else if(owner.count == 10){
						owner.initpara(); 
	                     	owner.initball(owner.unsran(20, 152), 158, 91, 58, 88, 41, false);
				        }
					else if(owner.count == 13){
						try {
						       owner.unit=Image.createImage("/unit.gif");	owner.unit2=Image.createImage("/s.gif");
			                  } 
	                        	catch (Exception e) {System.out.println("unit");
				                }			   		
				}					

					g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_SMALL));	
					g.drawString("LOADING",owner.width/2,176,Graphics.TOP|Graphics.HCENTER);
					if(owner.count>20) owner.fire=1;
	    				g.setColor(255,255,0);
	    				g.fillRect(38,196,5*owner.count,8);
	    				g.setColor(255,255,255);
				g.drawRect(38,196,100,8);
	   		}break;

		case 14: {
		  g.setColor(38, 45, 111);
		  g.fillRect(0, 0, owner.width, owner.height);
		  g.setColor(255, 255, 255);			  					
					  	g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_SMALL));
						  g.drawString("Wanna compete with ", owner.width / 2, 60, Graphics.TOP | Graphics.HCENTER);
						  g.drawString("other gamers?? Submit ", owner.width / 2, 75, Graphics.TOP | Graphics.HCENTER);
						  g.drawString("your score now...", owner.width / 2, 90, Graphics.TOP | Graphics.HCENTER);
						  g.drawString("Note : This function is", owner.width / 2, 120, Graphics.TOP | Graphics.HCENTER);
						  g.drawString("available  only with", owner.width / 2, 135, Graphics.TOP | Graphics.HCENTER);
						  g.drawString("compatible handsets &", owner.width / 2, 150, Graphics.TOP | Graphics.HCENTER);
						  g.drawString("operator networks.", owner.width / 2, 165, Graphics.TOP | Graphics.HCENTER);
						  g.drawString("Yes", 8, (owner.height - 15), Graphics.TOP|Graphics.LEFT);
						  g.drawString("No", (owner.width - 15), (owner.height - 15), Graphics.TOP|Graphics.LEFT);
				}break;	
		case 17:{
		  g.setColor(38, 45, 111);
		  g.fillRect(0, 0, owner.width, owner.height);
		  g.setColor(255, 255, 255);
		  g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_SMALL));
		  g.drawString("More Games", owner.width / 2, owner.start, Graphics.TOP|Graphics.HCENTER); 
		  g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_SMALL));				
		  owner.nkpr=Menu.drawtext(g, owner.MoreGames, owner.txt[2], owner.width, owner.height, owner.start, owner.endp, owner.fontSize, owner.listX, owner.listY, owner.tdif, owner.linesPerPage);			
		  g.setClip(0, 0, owner.width, owner.height);
		  if(owner.nkpr!=1){
						if(owner.nkpr!=2)
		  owner.drtrng(g, owner.width / 2, owner.start + owner.fontSize + 2, 6, 90);
		  if(owner.nkpr != 8)
		  owner.drtrng(g, owner.width / 2, owner.init + owner.endp + 3, 6, 270);
			}
				}break;	

			default: break;
		}
	}	
  /**
   * Timer step for all intro states: advances tick (wrapping after 1000), acts on a latched FIRE
   * press, refreshes the menu labels, and repaints.
   */
  public void scroll1()
	 {
         owner.tick++;
         if(owner.tick > 1000) owner.tick = 0;
	 // FIRE is ignored until the title has shown (phase 5). Each branch clears fire so one press
	 // acts once.
	 if(owner.fire==1&&owner.phase==5)
	 {
	  switch(owner.state)
	  {
		    
		  case 1 : { 
			     	owner.state = 2; owner.fire = 0; owner.rx = -40; owner.ry = 40; owner.rw = 80; owner.rh = 20;
                            }break;

		  // Leaving the menu resets paging so the next text screen starts at its top.
		  case 2 : owner.kpr = false;	owner.tdif = 0; owner.nkpr = 0;	Menu.inittext();
			switch(owner.menuIndex)
                                {
                                  case 1:	
					// An unfinished game is resumed directly; otherwise, including after a game
					// over, play starts at court selection.
					if (owner.gameend != 1 && owner.game == 1) {  									  		
						owner.state = 10; owner.fire = 0;
						owner.menuIndex = 1;
					}
					else {
						 	owner.state=12; owner.fire=0; owner.menuIndex = 1;
						}		
					owner.listY = owner.init;owner.inc = 1;owner.cntri = 1;owner.cntrj = 1;
				        break;

					case 2:owner.state = 3; owner.fire = 0; owner.listY = owner.init; owner.inc = 1; owner.cntri = 1; owner.cntrj = 1;break;
					
					case 3:owner.state = 4; owner.fire = 0; owner.listY = owner.init; owner.inc = 1; owner.cntri = 1; owner.cntrj = 1;break;

					// Toggles sound on and off; the label updates below on this same tick.
					case 4: 
						if(owner.sound == 0) {owner.sound = 1; owner.fire = 0;}
						else if(owner.sound == 1) {owner.sound = 0; owner.fire = 0;}
					break;											
					case 5 : owner.state = 5; owner.fire = 0; owner.listY = owner.init; owner.inc = 1; owner.cntri = 1; owner.cntrj = 1;

					break;

					case 6 : 
					    owner.state = 6; owner.fire = 0; owner.listY = owner.init; owner.inc = 1; owner.cntri = 1; owner.cntrj = 1;
					break;						

					case 7 : owner.state = 17; owner.fire = 0; owner.listY = owner.init; owner.inc = 1; owner.cntri = 1; owner.cntrj = 1;break;

					case 8 : owner.state = 7; owner.fire = 0; owner.listY = owner.init; owner.inc = 1; owner.cntri = 1; owner.cntrj = 1;break;
									
						case 9:				
							owner.state = 8;
							owner.destroyApp(false);
							owner.notifyDestroyed(); 
		                break;
 
			default:break;
			}break;

			// In-game menu: continue returns to the game, New Game restarts from court selection
			// with fresh parameters, and Main Menu keeps the game resumable.
			case 9:
					switch(owner.menuIndex)
		                {
						case 1: 
							owner.state = 10; owner.fire = 0;	owner.menuIndex = 1; owner.game = 1; owner.gameend = 0;						
                        break;          
					        case 2:							   	
							   owner.state = 12; owner.fire = 0; owner.game = 0; owner.gameend = 1; owner.initpara();
					        break;					  
					        case 3: owner.state = 2; owner.fire = 0; owner.menuIndex = 1; owner.game = 1; owner.gameend = 0; 
				                break;
							default:break;
			}break;

			// From the game-over screen FIRE leads to the submit prompt.
			case 11:{owner.state = 14; owner.fire = 0; owner.listY = owner.init; owner.inc = 1; owner.cntri = 1; owner.cntrj = 1; }break;
			
			case 12 : {
			  owner.state = 13; owner.fire = 0;
			  owner.menuIndex = 1;
			  }break;

			// The game starts only after the loading screen has counted to 20, which is also when
			// it sets fire.
			case 13 : if(owner.count >= 20) { 
					owner.state = 10; owner.fire=0; owner.menuIndex = 1; owner.count = 0;
				      }
				      break;
			// Every other screen with FIRE (the text screens and the submit prompt) returns to the
			// main menu.
			default: owner.state=2; owner.fire=0;owner.listY=owner.init; owner.inc=1;owner.cntri=1;owner.cntrj=1;
				 

	  }
	 }		
	// Labels are rebuilt every tick from the current sound, game and gameend values.
	if(owner.sound == 0) owner.menu[3] = "Sound (on)";
	else owner.menu[3] = "Sound (off)";  
	if(owner.gameend == 1) owner.menu[0]= "Play again";
	else if(owner.game == 1) owner.menu[0]= "Continue2play";
	else owner.menu[0] = "Start2play";

	repaint();
	}

       /**
        * -6 and -7 are the left and right soft keys on this handset. The digit keys KEY_NUM1 and
        * KEY_NUM3 duplicate the soft keys.
        */
       public void keyPressed(int k)
	  {
		// Key presses only change fields; scroll1 and paint act on them at the next tick.
		int action= getGameAction(k);
		switch(action)
		{
		case Canvas.UP:
	        // On the text screens (3 to 7 and 17), UP pages back by a screenful of lines unless
	        // the drawer reported that paging is not possible (1) or the text is already at the
	        // top (2).
	        if(((owner.state > 2 && owner.state < 8) && owner.nkpr != 1) || (owner.state == 17 && owner.nkpr != 1)) {
		       if(owner.nkpr != 2) owner.movetext(2,-owner.linesPerPage);
 		     }		   
                                  // The menu moves only while Menu.prc is above 12, and setting it
                                  // to 0 spaces out repeated moves. The index wraps from 1 to the
                                  // last item.
                                  if(owner.state==2 && Menu.prc > 12){ 						   
						Menu.prc = 0;
                                                owner.idr = 0;
                                                owner.menuIndex--;
				 if(owner.menuIndex<=0) owner.menuIndex=(byte)(owner.menu.length); } 	
				
		     if(owner.state == 9){
				owner.menuIndex--;
				 if(owner.menuIndex<=0) owner.menuIndex=(byte)(owner.Exmenu.length);  
                              }
                                      
			break;

		case Canvas.LEFT:  
			    // Left and right rotate the court list by one, so the court shown changes at once.
			    if(owner.state == 12) owner.arrshift(owner.crtseq,1,1);
					
  			    break;

		case Canvas.RIGHT:   
  			    if(owner.state == 12) owner.arrshift(owner.crtseq,1,0); 
			    break;

		 case Canvas.DOWN:
					if(((owner.state > 2 && owner.state < 8) && owner.nkpr != 1) || (owner.state == 17 && owner.nkpr != 1)){
			              		if(owner.nkpr != 8)  owner.movetext(2,owner.linesPerPage);
		                         }
				       if(owner.state==2&&Menu.prc > 12){ 			
					Menu.prc = 0;
					owner.idr = 1;
				owner.menuIndex++;
                                if(owner.menuIndex > owner.menu.length) owner.menuIndex=1;
				}

                                if(owner.state == 9){
				owner.menuIndex++;
				 if(owner.menuIndex > owner.Exmenu.length) owner.menuIndex=1;
				}                   
                               break;

		case Canvas.FIRE:  
				// Latches FIRE for scroll1, which clears it after acting.
				if(owner.fire==0){				     
				     owner.fire=1;
                                }	
			
                        break;

		    default:
                            // On the Hall of Fame text, the left soft key (or key 1) opens the
                            // online score form, with cnt 1 starting its countdown and state 16
                            // handing ticks to it. On the submit prompt it opens name entry with
                            // yes set, so the score is sent after saving. Elsewhere it acts as
                            // FIRE.
                            if(k == -6)	{
                                if(owner.state == 6) {
					owner.shwScr = new ShowScore(owner);
					owner.shwScr.cnt = 1;
					owner.display.setCurrent(owner.shwScr);
					owner.state = 16;                                   		
    				}
                    	    	if(owner.state == 14){
				    owner.n1 = new Entername(owner);
				    owner.display.setCurrent(owner.n1);
                    	            owner.yes = true;					
				}
                		else {				 
    				    if (owner.fire == 0) {
			    		owner.fire = 1;
				    }
				}
                            }
                            else if (k == -7) {
                                if(owner.state == 6) {owner.state = 2; owner.fire = 0; }	
				else if(owner.state == 14) {					
					owner.yes = false;
					// Declining to submit: the score goes into slot 5 for comparison. The name
					// form opens, with yes false so the score is only saved, just when the score
					// beats at least one of the top five.
					owner.scr[5] = owner.score;
					if(owner.score <= owner.scr[0] && owner.score <= owner.scr[1] && owner.score <=owner.scr[2] && owner.score <=owner.scr[3] && owner.score <= owner.scr[4]) {                                              
						owner.state = 2;                                                
						owner.display.setCurrent(owner.intro);
					}					    
					else {                                                
						owner.n1 = new Entername(owner);                                          
                    	            	owner.display.setCurrent(owner.n1);                                    		
					}
				}                                      
                            }
				else if(k == KEY_NUM0){
                              // Key 0 pauses or resumes the automatic text scrolling.
                              if(owner.kpr) owner.kpr = false;
				  else owner.kpr = true;
                            }
                             else if(k == KEY_NUM1){
                                if(owner.state == 6) {
					owner.shwScr = new ShowScore(owner);
					owner.shwScr.cnt = 1;
					owner.display.setCurrent(owner.shwScr);
					owner.state = 16;	
    				}
                    	    	if(owner.state == 14){
				    owner.n1 = new Entername(owner);
				    owner.display.setCurrent(owner.n1);
                    	            owner.yes = true;					
				}
                		else {				 
                                  if (owner.fire == 0) {
			    		owner.fire = 1;
				    }
				}
                            }
                            else if (k == KEY_NUM3) {
                                if(owner.state == 6) {owner.state = 2; owner.fire = 0; }	
				else if(owner.state == 14) {					
					owner.yes = false;
					owner.scr[5] = owner.score;
					if(owner.score <= owner.scr[0] && owner.score <= owner.scr[1] && owner.score <=owner.scr[2] && owner.score <=owner.scr[3] && owner.score <= owner.scr[4]) {                                              
						owner.state = 2;                                                
						owner.display.setCurrent(owner.intro);
					}					    
					else {                                                
						owner.n1 = new Entername(owner);                                          
                    	            	owner.display.setCurrent(owner.n1);                                    		
					}
				}                             
                            }			    
		}
	 }			 

       public void keyReleased(int k) 
        {
	 int action=getGameAction(k);
         switch(action)
         {
	  case Canvas.UP:
	           if(!owner.checkPause)
                      {

                      }
                   break;             

  	  case Canvas.DOWN:
	           if(!owner.checkPause)
                      {

                      }  
                    break;

 	  case Canvas.LEFT:
                  if(!owner.checkPause)
                      { 
                      }
                      break;

 	  case Canvas.RIGHT:
	           if(!owner.checkPause)
                      {
		  }
	             break;

	  case Canvas.FIRE:
	           if(!owner.checkPause)
                   {		  
	           }
	  break;
	  default: break;
	  }
	}

	}
    
    //	Game Canvas Object
    static public class GameCanvas extends FullCanvas
    {
    	private final WorldTennis_N60 owner;
    	
    	/**
    	 * Draws and runs the serving game in state 10. Construction copies the screen size into
    	 * the MIDlet's width and height, which the intro screens also use.
    	 */
    	public GameCanvas(WorldTennis_N60 owner)   
        {
		this.owner = owner;
		owner.highscorecheck = true;
		owner.highscoretext = false;
		owner.width = getWidth();
		owner.height = getHeight();
        }
        
        public void paint(Graphics g)
        { 
        	// Each paint is one game step, triggered about every 100 ms by scroll. It both
        	// advances the serve and draws it, so all speeds below are in pixels per paint.
        	if(!owner.checkPause)
        	{
		// Marks a game as running, so the menu offers Continue2play and the left soft key opens
		// the in-game menu.
		owner.game = 1;
        	DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        	owner.gamePaint++;                    
                if(owner.gamePaint >= 2) {
                        owner.gamePaint = 2;
                }    
		g.drawImage(owner.bg[0][owner.crtindx], 0, 0,Graphics.TOP|Graphics.LEFT);
		// Level banner shown after qualifying. With lcnt 0 it reports the aces served; after one
		// FIRE it shows the next level's name and ace target, and a second FIRE in keyPressed
		// clears lch.
		if(owner.lch) {                                
			g.setColor(255, 255, 255);
			g.fillRoundRect(15, 25, owner.width - 30, 80, 10, 10);
			g.setColor(38, 45, 111);
			g.fillRoundRect(18, 28, owner.width - 36, 74, 10, 10);
			g.setColor(255, 255, 255);		
			switch(owner.level)
			{
			case 1 : 									  	
					g.drawString("Level: " + owner.level, owner.width / 2, 50, Graphics.TOP | Graphics.HCENTER);
					g.drawString("Amateur", owner.width / 2, 64, Graphics.TOP | Graphics.HCENTER);
				 break;
			case 2 : 
					g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_PLAIN, Font.SIZE_SMALL));
							if (owner.lcnt == 0) {
								g.drawString("You served " + owner.aceno + " aces.", owner.width / 2, 35, Graphics.TOP | Graphics.HCENTER);
					g.drawString("Qualify for next level...", owner.width / 2, 49, Graphics.TOP | Graphics.HCENTER);
					if(owner.tick % 3 != 0){
						g.drawString("Press fire", owner.width / 2, 79, Graphics.TOP | Graphics.HCENTER);
					}
							}
							else {
					g.drawString("Level " + owner.level, owner.width / 2, 35, Graphics.TOP | Graphics.HCENTER);
					g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.drawString("Professional", owner.width / 2, 49, Graphics.TOP | Graphics.HCENTER);
						g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g.drawString("8 aces to qualify.", owner.width / 2, 63, Graphics.TOP | Graphics.HCENTER);					
					if(owner.tick % 3 != 0){
						g.drawString("Press fire", owner.width / 2, 79, Graphics.TOP | Graphics.HCENTER);
							}
							}
					
					 break;

			case 3 : 									  	
							g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_SMALL));
							if (owner.lcnt == 0) {
								g.drawString("You served " + owner.aceno + " aces.", owner.width / 2, 35, Graphics.TOP | Graphics.HCENTER);
					g.drawString("Qualify for next level...", owner.width / 2, 49, Graphics.TOP | Graphics.HCENTER);
					if(owner.tick % 3 != 0){
						g.drawString("Press fire", owner.width / 2, 79, Graphics.TOP | Graphics.HCENTER);
							}
							}
							else {
					g.drawString("Level " + owner.level, owner.width / 2, 35, Graphics.TOP | Graphics.HCENTER);
					g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g.drawString("World Class", owner.width / 2, 49, Graphics.TOP | Graphics.HCENTER);
						g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.drawString("9 aces to qualify.", owner.width / 2, 63, Graphics.TOP | Graphics.HCENTER);
					if(owner.tick % 3 != 0){
						g.drawString("Press fire", owner.width / 2, 79, Graphics.TOP | Graphics.HCENTER);
							}
							}
					
					 break;
			default : break;		
			}
		}
		else if(!owner.lch) {
			// When shln is set, draws the ball path in red, the full ball and shadow lines, and
			// the seven strips of the active service box: strip j starts at y 77+3j and widens by
			// j pixels.
			if (owner.shln) {
					g.setColor(255, 255, 255);
					g.drawLine(owner.blpt[0][0], owner.blpt[1][0], owner.blpt[0][3], owner.blpt[1][3]);

					g.setColor(0, 0, 0);
					g.drawLine(owner.blshpt[0][0], owner.blshpt[1][0], owner.blshpt[0][3], owner.blshpt[1][3]);
					g.setColor(255, 0, 0);
					g.drawLine(owner.blpt[0][0], owner.blpt[1][0], owner.blpt[0][1], owner.blpt[1][1]);
					g.drawLine(owner.blpt[0][1], owner.blpt[1][1], owner.blpt[0][2], owner.blpt[1][2]);

					g.drawLine(owner.blpt[0][2], owner.blpt[1][2], owner.blpt[0][3], owner.blpt[1][3]);
					for (int j = 0; j <= 6; j++) {
						if (owner.srdir == 1) {
						g.setColor(255, 255, 0);
							g.fillRect(owner.bndxy[0][2], owner.bndxy[1][2] + j * 3, owner.bndxy[0][3] + j * 1 - owner.bndxy[0][2], 3);
						} else {
								g.setColor(255, 0, 0);
								g.fillRect(owner.bndxy[0][0] - j * 1, owner.bndxy[1][0] + j * 3, owner.bndxy[0][1] - (owner.bndxy[0][0] - j * 1), 3);
						}
					}				}

		 		// Aiming phase: the target box moves on its own while the time limit runs.
		 		if (owner.serveState == -1) {
					// Any result popup from the last serve is cleared on one paint in 15.
					if(owner.tick % 15 == 0) owner.shrslt = false;
					owner.tmr++;
					// When time runs out the serve advances as if FIRE had been pressed. The box
					// position is tested against each strip, and fault stays true only if no strip
					// matched. A random target height on the power bar is then chosen.
					if (owner.tmr >= owner.tmrlmt) {
						if (owner.srdir == 1) {
						for (int j = 0; j <= 6; j++) {	
						    if(Menu.chkRect(owner.bndxy[0][2], owner.bndxy[1][2] + j * 3, owner.blpt[0][2], owner.blpt[1][2], owner.bndxy[0][3] + j * 1 - owner.bndxy[0][2], 3, 1, 1)) {
								j = 6;
								owner.fault = false;
						    }							
						    else if(j >= 6) owner.fault = true;
				    	        }
						}
						else{
						for (int j = 0; j <= 6; j++) {	
						    if(Menu.chkRect(owner.bndxy[0][0] - j * 1, owner.bndxy[1][0] + j * 3, owner.blpt[0][2], owner.blpt[1][2], owner.bndxy[0][1] - (owner.bndxy[0][0] - j * 1), 3, 1, 1)) {
								j = 6;
								owner.fault = false;
						    }
						    else if(j >= 6) owner.fault = true;
				    	        }
						}						
						 // sety, from 165 to 180, is where the red target line crosses the power
						 // bar. endx is the bar's x at that height, found with getX.
						 owner.sety = owner.unsran(165, 180);
						 if (owner.srdir == 1){
							owner.endx = owner.getX(owner.sety, 145, 200, 167, 143);
			                  		owner.pntrx = 145; owner.pntry = 200; 
						 }
						 else{
							owner.endx = owner.getX(owner.sety, 30, 200, 8, 143);
							owner.pntrx = 30; owner.pntry = 200;
						 }
			   	      		owner.endy = owner.sety;	
						owner.serveState++;
						owner.shrslt = false;
					}
					// dir uses keypad numbering: 4 left, 6 right, 2 up, 8 down.
					if (owner.dir == 4) {
						owner.blpt[0][2] -= owner.pspd;
					}
					else if (owner.dir == 6) {
						owner.blpt[0][2] += owner.pspd;
					}
					else if (owner.dir == 2) {
						owner.blpt[1][2] -= owner.pspd;
					}
					else if (owner.dir == 8) {
						owner.blpt[1][2] += owner.pspd;
					}
					
					// The box bounces between x 30 and 145 and y 55 and 93. Because y is tested
					// after x, a vertical bounce overrides a horizontal one in the same paint.
					if (owner.blpt[0][2] > 145) owner.dir = 4;
					else if (owner.blpt[0][2] < 30) owner.dir = 6;
					if (owner.blpt[1][2] > 93) owner.dir = 2;
					else if (owner.blpt[1][2] < 55) owner.dir = 8;
					// The box blinks during the last quarter of the time limit, after 75 of 100
					// paints at level 1.
					if (owner.tmr <= 3 * owner.tmrlmt / 4) g.drawImage(owner.unit2, owner.blpt[0][2] , owner.blpt[1][2], Graphics.VCENTER|Graphics.HCENTER);
					else if (owner.tick % 3 != 1) g.drawImage(owner.unit2, owner.blpt[0][2] , owner.blpt[1][2], Graphics.VCENTER|Graphics.HCENTER);
					owner.drtrng(g, owner.rkx + 21, owner.height - 20, 6, 90);
				}
				else if (owner.serveState == 0) {
					// Power marker: urd rises by spd while below unitR-10 and then falls back to
					// 10. With spd 7 it climbs 0, 7, ..., 56, then falls 49, 42, ... to 7, then
					// rises again.
					if (owner.urd < owner.unitR - 10 && owner.upf) owner.urd += owner.spd; 
					else if (owner.urd > 10) {
						owner.urd -= owner.spd;
						owner.upf = false;
					} else owner.upf = true;
					// The marker moves along the bar's own angle, from the bar's base at (145,200)
					// or (30,200).
					if (owner.srdir == 1){
				       		owner.pntrx = 145 + owner.urd * owner.angval[1][owner.angR] / 1000;
					      	owner.pntry = 200 + owner.urd * owner.angval[0][owner.angR] / 1000;
					}
					else{
						owner.pntrx = 30 + owner.urd * owner.angval[1][owner.angL] / 1000;
					      	owner.pntry = 200 + owner.urd * owner.angval[0][owner.angL] / 1000;		
					}
					g.drawImage(owner.unit2, owner.blpt[0][2] , owner.blpt[1][2], Graphics.VCENTER|Graphics.HCENTER);
					owner.drtrng(g, owner.rkx + 21, owner.height - 20, 6, 90);
				}
				else if (owner.serveState >= 1) {
					// rcktcnt counts paints since the power was fixed, and picks both the toss
					// position and the racket frame below.
					owner.rcktcnt++;
					if (owner.serveState ==1) {
					     
					      // The toss ball rises 12 per paint for seven paints (210 to 126), drops
					      // 17 on the eighth, and on the ninth the ball is struck.
					      if (owner.stry > 96 && owner.rcktcnt <= 7) {
						  owner.stry -= 12; owner.strx = owner.rkx + 22;
					      }
					      else if(owner.stry < 158 && owner.rcktcnt > 7 && owner.rcktcnt < 9){
						  owner.stry += 17; owner.strx = owner.rkx + 22;
					      }
					      else if(owner.rcktcnt >= 9){
							owner.serveState = 2;
							owner.playsnd(1);
							// The struck ball starts at the racket (x rkx+22, y 158) and passes
							// through y nth, 91 clearing the net or 98 hitting it, on the way to
							// the chosen target.
							owner.initball(owner.rkx + 22, 158, owner.nth, owner.blpt[0][2], owner.blpt[1][2], 55, false);		    
						}
					     g.setColor(255,255,0);
					     owner.ellipse(g, owner.strx, owner.stry, 7, 7, 0, 360, 1);
				    	}
					else if (owner.serveState == 2) {  
					try {
									
						// Converts the segment angle from getThita into an angval index, using
						// 180-a when it is positive and -a otherwise, so the step follows the
						// segment's actual direction.
						if(owner.blpt[2][owner.lnind+1]>0)
							owner.ang = 180-owner.blpt[2][owner.lnind+1];
						else
							owner.ang = -owner.blpt[2][owner.lnind+1];
                                                                 
						if(owner.blshpt[2][1]>0)
							owner.angsh = 180-owner.blshpt[2][owner.lnind+1];
						else
							owner.angsh=-owner.blshpt[2][owner.lnind+1];

						// An index of 0 switches to segment 2's angle instead.
						if(owner.ang == 0){
							if(owner.blshpt[2][1]>0)
								owner.ang = 180-owner.blpt[2][2];
							else
								owner.ang=-owner.blpt[2][2];
                                                                 
							if(owner.blshpt[2][1]>0)
								owner.angsh = 180-owner.blshpt[2][2];
							else
							owner.angsh=-owner.blshpt[2][2];
						}
						// rd is the distance travelled along the current segment. A served ball
						// moves forward by blspd per paint; a returned ball uses rd decreasing by
						// 12, which moves it back along the reversed segment.
						if (!owner.retrn) { 
							owner.rd += owner.blspd; 
							owner.rd1 += owner.blspd; 
							// Ball size shrinks with distance toward point 3. For a serve from y
							// 158 with point 3 at 35 it starts at (158-35)/13 = 9, never below 3;
							// a returning ball grows but stays at most 6.
							owner.blrd = (owner.bly - owner.blpt[1][3]) / 13;
							if(owner.blrd < 3) owner.blrd = 3;	
						}
						else {
							owner.rd -= 12; 
							owner.rd1 -= 12;  
							owner.blrd = owner.bly / 13;
							if(owner.blrd > 6) owner.blrd = 6;
						}					
						// Position equals segment start plus rd along the angle, using the
						// 1000-scaled tables.
						owner.blx = owner.blpt[0][owner.lnind] +  owner.rd * owner.angval[1][owner.ang] / 1000; 
				    		owner.bly = owner.blpt[1][owner.lnind] +  owner.rd * owner.angval[0][owner.ang] / 1000; 
						
						owner.blshx = owner.blshpt[0][owner.lnind] + owner.rd1 * owner.angval[1][owner.angsh] / 1000;
				    		owner.blshy = owner.blshpt[1][owner.lnind] + owner.rd1 * owner.angval[0][owner.angsh] / 1000;
						
						g.setColor(0,0,0);
						owner.ellipse(g, owner.blshx , owner.blshy , owner.blrd, owner.blrd - 2 , 0, 360, 1);
						g.setColor(255,255,0);
						owner.ellipse(g, owner.blx , owner.bly , owner.blrd, owner.blrd , 0, 360, 1);
						
						// A serve whose target missed the box announces its result once, as it
						// starts the last segment: "Fault" on the first miss of this serve and
						// "Double Fault" after the second.
						if(owner.lnind == 2 && owner.fault && !owner.retrn && !owner.shrslt){
							owner.playsnd(3);
							owner.shrslt = true;
						 if(owner.faultid == 1) owner.rslt="Fault";
						 else owner.rslt = "Double Fault";
					    	}
						// When the ball reaches the next path point, it moves on to the next
						// segment. Its box spans all it has travelled on this segment, so a step
						// that carries it past the point still counts. A net ball jumps to the
						// net-drop animation (serveState -2). The end of the path resets for the
						// next serve and scores the set after the tenth.
						if(Menu.chkrect(g,owner.blpt[0][owner.lnind+1],owner.blpt[1][owner.lnind+1],Math.min(owner.blx, owner.blpt[0][owner.lnind]), Math.min(owner.bly, owner.blpt[1][owner.lnind]), 10, 10, Math.abs(owner.blx - owner.blpt[0][owner.lnind]) + 5, Math.abs(owner.bly - owner.blpt[1][owner.lnind]) + 5)) {
							owner.rd = 0;	owner.rd1 = 0;				    
						   	owner.lnind++;	
							if(owner.lnind == 1 && owner.net == 1) {
								 owner.lnind = 3; owner.net = 2; 
								 owner.nbx = owner.blpt[0][1]; owner.netx = owner.nbx; 
								 owner.nety = 110; owner.nby = owner.nety;
								owner.playsnd(3);
								owner.serveState = -2; owner.blpt[1][2] = 82; owner.tmr = 0;
							 }
							else if (owner.lnind > 2){
								// A first fault (faultid 1) skips this block, so the player serves
								// again from the same spot and no serve result changes.
								owner.rd1 = 0;	owner.lnind = 0; 
						    		owner.serveState = -1; owner.rcktcnt = 0; owner.bly = 158; 
						   		owner.retrn = false; owner.tmr = 0;
								if (owner.faultid != 1) {
									// Sides alternate with srvid: an odd srvid serves from the
									// right (srdir 1), an even one from the left. The opponent
									// stands at x 80 to 100 or 50 to 60 to match.
									if ((owner.srvid + 1) % 2 == 0) {
										owner.rkx = owner.unsran(20, 40);
										owner.srdir = 1;
										owner.opntx = owner.unsran(80, 100);
										owner.opnty = 61;
									}else {
										owner.rkx = owner.unsran(110, 140);
										owner.srdir = 0;
										owner.opntx = owner.unsran(50, 60);
										owner.opnty = 61;
									} 
									owner.strx = owner.rkx + 22; owner.stry = 210; owner.blpt[1][2] = 82;
									// The dots now show the serve that just finished.
									for(int i = 0; i < 10; i++) owner.Auxservprp[i] = owner.servprp[i];
									// An ace is announced only when the latest serve was good and
									// the opponent never touched it; a return would have changed
									// its entry to 3.
									if (owner.Auxservprp[owner.srvid] == 1 && !owner.retrn && !owner.shrslt){ 
										owner.shrslt = true;
										owner.rslt = "Ace"; owner.rslt2 = "";owner.playsnd(2);
									}
									// After the tenth serve (srvid 9) the aces are counted.
									if (owner.srvid >= 9) {
										owner.aceno = 0;
										for(int i = 0; i < 10; i++) { if(owner.Auxservprp[i] == 1) owner.aceno++;}
												System.out.println("ace"+owner.aceno);
										// Reaching aclmt passes the level and shows the banner, or
										// wins the game at level 3. Falling short ends the game.
										// Either way the aces are added to the running total.
										if(owner.aceno >= owner.aclmt){
											if (owner.level == 3) {  owner.gwin = true; owner.tltace = owner.tltace+owner.aceno; owner.End();}
											else{  owner.level++; owner.lch = true; owner.tltace = owner.tltace+owner.aceno;}
										}
										else {owner.gwin=false;owner.tltace = owner.tltace+owner.aceno; owner.End();}
									}
								}
							}
						}
					}
					catch(Exception ae){System.out.println("Ang "+owner.ang+" ln "+owner.lnind+" AA "+owner.blpt[2][owner.lnind+1]);}
				    }

				    // Racket frames for paints 1 to 12 after the power is fixed; after that no
				    // racket is drawn.
				    switch(owner.rcktcnt) {
					  case 1: case 2	: owner.bly -= 12; g.drawImage(owner.racket[0], owner.rkx + 21, 185, Graphics.TOP|Graphics.LEFT);g.setColor(255,255,255);
						    break;
					  case 3: case 4	: g.drawImage(owner.racket[1], owner.rkx + 22, 155, Graphics.TOP|Graphics.LEFT);
						    break;	
					  case 5: case 6	: g.drawImage(owner.racket[2], owner.rkx , 141, Graphics.TOP|Graphics.LEFT);
						    break;
					  case 7: case 8	: g.drawImage(owner.racket[3], owner.rkx - 34, 163, Graphics.TOP|Graphics.LEFT);
						    break;
					  case 9: case 10	: g.drawImage(owner.racket[2], owner.rkx , 141, Graphics.TOP|Graphics.LEFT);
						    break;
					  case 11	: g.drawImage(owner.racket[1], owner.rkx + 22, 155, Graphics.TOP|Graphics.LEFT);
						    break;
					  case 12	: g.drawImage(owner.racket[0], owner.rkx + 21, 185 , Graphics.TOP|Graphics.LEFT);
						    break;
				     }				
				}	
				// The ball entering the opponent's sprite while still returnable (hit -1) is a
				// return. hit becomes 0 so it counts once, the serve is marked 3, or slot 0 if no
				// serve has been counted yet, and a new path is built from the opponent back
				// toward the server's side.
				if((owner.bly>(owner.opnty-owner.opnth)&&owner.bly<owner.opnty)&&(owner.blx>owner.opntx&&owner.blx<owner.opntx+owner.opntw)&&owner.hit==-1) 
				{ 	owner.hit=0; owner.rd1 = 0; owner.lnind=0; owner.rcktcnt=0; owner.serveState = 2; owner.retrn=true; owner.shani = true;
								owner.playsnd(4);
		    				if (owner.srvid == -1) {
						    owner.servprp[0] = 3;        
						}
						else {
						    owner.servprp[owner.srvid] = 3;
						}
				  	  	if (owner.srdir == 1) {
						owner.retnbnx = owner.unsran(22, 52); owner.retnbny = 146;
						}
                    				else {
						owner.retnbnx = owner.unsran(141, 152); owner.retnbny = 146;
						}
					  	// Return path: from the opponent's top centre, passing y 81, landing at y
					  	// 146 on the server's side, with a 20-pixel shadow offset (flag1 true).
					  	owner.initball(owner.opntx + owner.opntw/2, owner.opnty - owner.opnth, 81, owner.retnbnx, owner.retnbny, 225, true);
				}

				// A ball that leaves the screen past the left and bottom edges is treated like a
				// ball reaching its next path point.
				if (owner.blx < 0 && owner.bly  > owner.height) {
					owner.rd = 0;	owner.rd1 = 0;				    
						   	owner.lnind++;	
							if(owner.lnind == 1 && owner.net == 1) {
								 owner.lnind = 3; owner.net = 2; 
								 owner.nbx = owner.blpt[0][1]; owner.netx = owner.nbx; 
								 owner.nety = 110; owner.nby = owner.nety;
								owner.serveState = -2; owner.blpt[1][2] = 82;
							}
							else if (owner.lnind > 2) {
								owner.rd1 = 0;	owner.lnind = 0; 
						    		owner.serveState = -1; owner.rcktcnt = 0; owner.bly = 158; 
						   		owner.retrn = false;
								if (owner.faultid != 1) {
									if ((owner.srvid + 1) % 2 == 0) {
										owner.rkx = owner.unsran(20, 40);
										owner.srdir = 1;
										owner.opntx = owner.unsran(80, 100);
										owner.opnty = 61;
									}
									else {
										owner.rkx = owner.unsran(110, 140);
										owner.srdir = 0;
										owner.opntx = owner.unsran(50, 60);
										owner.opnty = 61;
									}

									owner.strx = owner.rkx + 22; owner.stry = 210; owner.blpt[1][2] = 82;
									for(int i = 0; i < 10; i++) owner.Auxservprp[i] = owner.servprp[i];
									if (owner.Auxservprp[owner.srvid] == 1 && !owner.retrn && !owner.shrslt){ 
										owner.shrslt = true;
										owner.rslt = "Ace"; owner.rslt2 = "";owner.playsnd(2);
									}
									if (owner.srvid >= 9) {
										for(int i = 0; i < 10; i++) { if(owner.Auxservprp[i] == 1) owner.aceno++;}
										if(owner.aceno >= owner.aclmt){
											if (owner.level == 3) {  owner.gwin = true; owner.tltace = owner.tltace+owner.aceno; owner.End();}
											else{  owner.level++; owner.lch = true; owner.tltace = owner.tltace+owner.aceno;}
										}
										else {owner.gwin=false;owner.tltace = owner.tltace+owner.aceno; owner.End();}
									}
								}
							}
				}
				// While the opponent swings, frames 1 to 4 play for three paints each, mirrored
				// when the ball is left of centre, and then the idle animation of frames 0 and 1
				// resumes.
				if(owner.shani){
					 if(owner.blx >= owner.opntx+owner.opntw/2) { owner.imgcnt(4,3,1);g.drawImage(owner.player[owner.post[1]+1], owner.opntx, owner.opnty, Graphics.BOTTOM|Graphics.LEFT); }					 
					 else { owner.imgcnt(4,3,1);
						dg.drawImage(owner.player[owner.post[1]+1], owner.opntx, owner.opnty, Graphics.BOTTOM|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL); }					 
				     if(owner.post[1] > 2) {owner.shani = false; owner.post[1] =0 ; owner.cntr[1] = 0;}
				}
				else {owner.imgcnt(2,4,0); g.drawImage(owner.player[owner.post[0]], owner.opntx, owner.opnty, Graphics.BOTTOM|Graphics.LEFT);}
				// The result popup stays for 100 paints of tmr and is then cleared.
				if(owner.shrslt){
					g.setColor(255,255,255);
			    		g.fillRoundRect((owner.width / 2) - 55, (owner.height) - 52, 110, 34, 5, 5);
			    		g.setColor(38,45,111);
			    		g.fillRoundRect((owner.width / 2) - 52, (owner.height) - 50, 104, 30, 5, 5);
			    		g.setColor(255,255,255);
			    		g.drawString(owner.rslt, (owner.width / 2), (owner.height) - 40, Graphics.TOP| Graphics.HCENTER);	
					owner.tmr++;
					if(owner.tmr == 100){owner.tmr = 0; owner.shrslt = false;}	
				}
				// Net animation: the net close-up is drawn where the ball met the net, and the
				// ball drops one pixel per paint from y 110. After 117 the next serve is set up as
				// when a path ends, with "Net" shown for a first fault and "Double Fault"
				// otherwise.
				if(owner.net == 2) {					
					g.drawImage(owner.bg[1][owner.crtindx], owner.netx, owner.nety, Graphics.VCENTER|Graphics.HCENTER);
			   		g.setColor(255,255,0);
			   		owner.ellipse(g, owner.nbx, owner.nby, owner.blrd, owner.blrd, 0, 360, 1);
			    		g.setColor(255,255,255);
			    		g.fillRoundRect((owner.width / 2) - 55, (owner.height) - 52, 110, 34, 5, 5);
			    		g.setColor(38,45,111);
			    		g.fillRoundRect((owner.width / 2) - 52, (owner.height) - 50, 104, 30, 5, 5);
			    		g.setColor(255,255,255);
					if(owner.faultid == 1) g.drawString("Net", (owner.width / 2), (owner.height) - 40, Graphics.TOP| Graphics.HCENTER);
		        	        else g.drawString("Double Fault", (owner.width / 2), (owner.height) - 40, Graphics.TOP| Graphics.HCENTER);	
					owner.nby++;
					if(owner.nby > 117){
						owner.serveState = -1; owner.net = 0; owner.rd1 = 0;	owner.lnind = 0; owner.hit = -1;
						owner.rcktcnt = 0; owner.bly = 158; owner.retrn = false;
						if (owner.faultid != 1) {
									if ((owner.srvid + 1) % 2 == 0) {
										owner.rkx = owner.unsran(20, 40);
										owner.srdir = 1;
										owner.opntx = owner.unsran(80, 100);
										owner.opnty = 61;
									}else {
										owner.rkx = owner.unsran(110, 140);
										owner.srdir = 0;
										owner.opntx = owner.unsran(50, 60);
										owner.opnty = 61;
									}
									owner.strx = owner.rkx + 22; owner.stry = 210; owner.blpt[1][2] = 82;
									for(int i = 0; i < 10; i++) owner.Auxservprp[i] = owner.servprp[i];
									if (owner.srvid >= 9) {
										for(int i = 0; i < 10; i++) { if(owner.Auxservprp[i] == 1) owner.aceno++;}
										if(owner.aceno >= owner.aclmt){
											if (owner.level == 3) {  owner.gwin = true; owner.tltace = owner.tltace+owner.aceno; owner.End();}
											else{  owner.level++; owner.lch = true; owner.tltace = owner.tltace+owner.aceno;}
										}
										else {owner.gwin=false;owner.tltace = owner.tltace+owner.aceno; owner.End();}
									}
								}
					}
				}	
		 	}
		// The overlay image and power bar are mirrored for serves from the left. The red target
		// line, two pixels thick, runs from the bar's outer edge at sety to endx.
		if(owner.srdir == 1) {
			g.drawImage(owner.unit, 0, 0, Graphics.TOP|Graphics.LEFT);
			g.setColor(0, 0, 0);
			for (int i = 0; i < 10; i++) {		
				owner.ellipse(g, owner.width / 2 - 45 + i * 10, 10, 5, 5, 0, 360, 1);
			}
			if (owner.serveState >= 0) {
			    g.setColor(255, 0, 0);
			    for(int j = 0; j < 2; j++) {
                                g.drawLine(167, owner.sety + j, owner.endx, owner.endy + j);
			    }
			    owner.drtrng(g, owner.pntrx - 7, owner.pntry, 6, 0);
			}
		}
		else {
			dg.drawImage(owner.unit, 0, 0, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			g.setColor(0, 0, 0);
			for (int i = 0; i < 10; i++) {		
				owner.ellipse(g, owner.width / 2 - 45 + i * 10, 10, 5, 5, 0, 360, 1);
			}
			if (owner.serveState >= 0) {
			    g.setColor(255, 0, 0);
			    for(int j = 0; j < 2; j++) {
                                g.drawLine(6, owner.sety + j, owner.endx, owner.endy + j);
			    }
				owner.drtrng(g, owner.pntrx, owner.pntry, 6, 180);
			}
		}
		// Dots show each serve: black not yet served, green good, red double fault or returned.
		for(int i = 0; i < 10; i++) {
		    if(owner.Auxservprp[i] == 0) g.setColor(0, 0, 0);
		    else if(owner.Auxservprp[i] == 1) g.setColor(0, 255, 0);
		    else if(owner.Auxservprp[i] == 2 || owner.Auxservprp[i] == 3) g.setColor(255, 0, 0);	
		    owner.ellipse(g, owner.width / 2 - 45 + i * 10, 10, 5, 5, 0, 360, 1); 
		}	
        }
        else
	{
		// Paused: only the PAUSED bar is drawn over whatever the screen holds.
		g.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		g.setColor(255, 255, 255);
		g.fillRect(0, owner.height / 2 - 10, owner.width, 20);
		g.setColor(0, 0, 0);
                    g.drawString("PAUSED", owner.width / 2, owner.height / 2 - 5, Graphics.TOP|Graphics.HCENTER);
	}
            
     	}
		
        /**
         * Arrows steer the target box only while aiming. FIRE steps the serve through its phases
         * or advances the level banner.
         */
        public void keyPressed(int k)
        {   int action=getGameAction(k);
            switch(action)
            {    	
		case UP:
		   if(!owner.checkPause)
                   { if(owner.serveState == -1) owner.dir = 2;                                   			 
                   }	
                   break;
		 case LEFT:
                   if(!owner.checkPause){
                                   if(owner.serveState == -1) owner.dir = 4;	
                   }
		   break;
		 case DOWN:
	           if(!owner.checkPause)
                   {  if(owner.serveState == -1) owner.dir = 8; 

                   } 
                   break;
		 case RIGHT:
                   if(!owner.checkPause){ 
                                   if(owner.serveState == -1) owner.dir = 6;
                   }
                    break;
		 case FIRE:
                   if(!owner.checkPause)
                  {   	         
				   // FIRE advances from aiming to power (-1 to 0) or from power to toss (0 to 1),
				   // and never while the banner shows.
				   if (owner.serveState < 1 && owner.serveState > -2 && !owner.lch) { 
						   owner.serveState++;
						   owner.shrslt = false;        
					   	   // A faultid left at 2 or more starts the serve's fault count again.
					   	   if (owner.faultid >= 2) {
						      owner.faultid = 0;
				           	    }
				           	   // Fixing the target by hand: the same box test and target-line
				           	   // setup as the aiming time-out.
				           	   if (owner.serveState == 0) {
						   	if(owner.srdir == 1){
						    	       for (int j = 0; j <= 6; j++) {	
						    	     	   if(Menu.chkRect(owner.bndxy[0][2], owner.bndxy[1][2] + j * 3, owner.blpt[0][2], owner.blpt[1][2], owner.bndxy[0][3] + j * 1 - owner.bndxy[0][2], 3, 1, 1)) {
						        	    	j = 6;
								    	owner.fault = false;
						    	    	}	
						    	      else if(j >= 6) owner.fault = true;
				    	                }
						    }
                                                    else{
						    for (int j = 0; j <= 6; j++) {	
						        if(Menu.chkRect(owner.bndxy[0][0] - j * 1, owner.bndxy[1][0] + j * 3, owner.blpt[0][2], owner.blpt[1][2], owner.bndxy[0][1] - (owner.bndxy[0][0] - j * 1), 3, 1, 1)) {
								j = 6;
								owner.fault = false;
						    	}
						     	else if(j >= 6) owner.fault = true;
				    	            }
						    }
						     owner.sety = owner.unsran(165, 180);
						     if (owner.srdir == 1){
							owner.endx = owner.getX(owner.sety, 145, 200, 167, 143);
                                                        owner.pntrx = 145; owner.pntry = 200;
						     }
						     else{
							owner.endx = owner.getX(owner.sety, 30, 200, 8, 143);
							owner.pntrx = 30; owner.pntry = 200;
						     }
						     owner.endy = owner.sety;	
						   }
						   else if (owner.serveState == 1) {      	  		   		
				 			     // A target at y 88 or more sends the ball into the net (nth 98)
				 			     // however good the timing, and counts as a fault; the second
				 			     // fault in a row records a double fault for the next serve slot.
				 			     if (owner.blpt[1][2] >= 88) {
							 	 owner.nth = 98;
							 	 owner.faultid++;
							 	 System.out.println("fault" + owner.faultid);
							 	 if (owner.faultid > 1) {
									owner.faultid = 0;
									owner.srvid++;
									if (owner.srvid >= 9) owner.srvid = 9;
									System.out.println("double fault" + owner.srvid);
									owner.servprp[owner.srvid] = 2;
							 	 }
				 			     }
			                             else if (owner.pntry < owner.sety + 10 && owner.pntry > owner.sety - 10) {
							 // Good timing: the marker is within 10 pixels of the target line, so
							 // the ball clears the net.
							 owner.nth = 91; owner.blspd = 12; owner.netid = 0;						
                        				 // A target outside the box is a fault, with a double
                        				 // fault on the second. Otherwise the serve is recorded as
                        				 // good (1) in the next slot, which is capped at 9.
                        				 if (owner.fault) {
							     owner.faultid++;
							     System.out.println("fault"+ owner.faultid);
							     if (owner.faultid > 1) {
                    					 	 owner.faultid = 0;
								 owner.srvid++;
                                                                 if (owner.srvid >= 9) owner.srvid = 9;
                    					 	 System.out.println("double fault"+ owner.srvid);
								 owner.servprp[owner.srvid] = 2;
							     }
                				        } else {
                           					owner.faultid = 0;
							   	owner.srvid++;
							   	if (owner.srvid >= 9) owner.srvid = 9;
							   	System.out.println("Right serve " + owner.srvid);
							   	owner.servprp[owner.srvid] = 1;
				           			}
				         		     // Timing within 5 pixels gives the fastest ball (14 per
				         		     // paint), and within 10 gives 12.
				         		     if (owner.pntry < owner.sety + 5 && owner.pntry > owner.sety - 5) {
							  					  owner.blspd = 14;
							     }
							     else if (owner.pntry < owner.sety + 10 && owner.pntry > owner.sety - 10) {
										  owner.blspd = 12;
									  }
						 		     else owner.blspd = 11;
			                            	     }	
				                     else {
						  	// Missed timing: the ball goes into the net and the fault is counted
						  	// as above.
						  	owner.nth = 98;
						  	owner.faultid++;
						  	System.out.println("fault" + owner.faultid);
						  	if (owner.faultid > 1) {
							    owner.faultid = 0;
							    owner.srvid++;
							    if (owner.srvid >= 9) owner.srvid = 9;
                                                            System.out.println("double fault" + owner.srvid);
							    owner.servprp[owner.srvid] = 2;
						  	}
				                }	
					    }	
			  }
			else if (owner.lch) {
				// The first FIRE moves the banner to the level details; the second sets up the new
				// level.
				owner.lcnt++;
				if (owner.lcnt > 1) {
					owner.lcnt = 0;
					owner.ang = 30;
					owner.angsh = 0;
		         		owner.rd = 0;
					owner.rd1 = 0;
		         		owner.rcktcnt = 0; owner.spd = 7;
					owner.fault = false;
					owner.shani = false;
					owner.lch = false;
					owner.faultid = 0; owner.netid = 0; owner.srvid = -1; owner.aceno = 0;
					owner.shrslt = false;					
					owner.dir = 4;
					owner.blpt[0][2] = 88;
					owner.blpt[1][2] = owner.width / 2;
					for(int j =0; j < 10;j++)	
					{
						owner.servprp[j] = 0;
						owner.Auxservprp[j] = 0;
					}
					owner.blx = owner.width; owner.bly = 158;
					owner.retrn = false;
					owner.initball(owner.unsran(20, 152), 158, 91, 58, 88, 41, false); 
					if (owner.faultid != 1 && owner.netid != 1) {
				     	      	// The side of the first serve of a new level depends on tick and a
				     	      	// random divisor of 2 or 3.
				     	      	if (owner.tick % owner.unsran(2, 3) == 0) {
						    owner.rkx = owner.unsran(20, 70);
						    owner.srdir = 1;
						    owner.opntx = owner.unsran(80, 110);
						    owner.opnty = 61;
					      	}else {	
						    owner.rkx = owner.unsran(100, 140);
						    owner.srdir = 0;
						    owner.opntx = owner.unsran(50, 60);
						    owner.opnty = 61;
					        }
			            	}
					owner.serveState = -1; owner.strx = owner.rkx + 22; owner.stry = 210;
					owner.net = 0; owner.blspd = 12;
					// Each level is faster and stricter: level 2 needs 8 aces with 75 paints to
					// aim, and level 3 needs 9 with 50.
					if (owner.level == 2) {
					    owner.pspd = 7; owner.spd = 14; owner.aclmt = 8; owner.tmrlmt = 75;
					}
					else if (owner.level == 3) {
					    owner.pspd = 8; owner.spd = 17; owner.aclmt = 9; owner.tmrlmt = 50;
					}
				}
			}
		   }  
		   break;        				

                   default:
                         if (k == -6)
                           {   
                                if(!owner.checkPause)
                                {   
				    owner.gamePaint = 0; 
				    // game was set to 1 by paint, so the left soft key opens the in-game menu, and
				    // the intro canvas then handles keys.
				    if(owner.game == 1) { 
					owner.state = 9; 
				    } else { 
					owner.state = 2; 
				}
				    owner.menuIndex = 1;
	        		        
				owner.display.setCurrent(owner.intro);                        
                                
                                }
                          }
                         else if (k == -7)
                          {                                                     
				// The right soft key toggles pause and repaints at once, so the pause bar appears
				// without waiting for a tick.
				owner.checkPause = !owner.checkPause;
				repaint();    	
	                  }
			
			else if(k == KEY_NUM0) {
			}
	}
       }
        public void keyReleased(int k)
        {   int action=getGameAction(k);
            switch(action)
            {
		 case UP:
	           if(!owner.checkPause)
                      {
                      }
                   break;
		 case LEFT:
                   if(!owner.checkPause)
                      {

                      }
                      break;
		 case DOWN:
	           if(!owner.checkPause)
                      {

                      }  
                    break;
		 case RIGHT:
                   if(!owner.checkPause)
                      {
		  }
	             break;
		 case FIRE:
	           if(!owner.checkPause)
                   {		  
	           }
                  break;

               default: break;
            }
        }
        public void scroll()
	{
              // Keeps painting while the canvas is shown, or while it has painted fewer than two
              // times since being shown. Once it has painted twice and is hidden, the game pauses
              // instead of playing unseen.
              if(isShown() || owner.gamePaint != 2)
		{
			owner.tick++;
			if(owner.tick > 1000) owner.tick = 0;
		repaint();
              }
              else owner.checkPause = true;
	}
   }
   
   // Periodic tick that drives whichever screen is active
   static class FieldMover extends TimerTask {
		private final WorldTennis_N60 owner;

		FieldMover(WorldTennis_N60 owner){ this.owner = owner; }

        /**
         * java.util.Timer runs tasks one after another on one thread, so a slow step here, such as
         * a network call in a form's scroll, delays every later tick.
         */
        public void run(){
		if  (owner.state == 10)	{
	    		owner.obj.scroll();
		}
		else if (owner.state == 15) {
			owner.subPts.scroll();
		}
                else if (owner.state == 16) {
			owner.shwScr.scroll();
		}
		else { 
		    owner.intro.scroll1();	
		}    
        }
    }   


	/**
	 * Name entry form. OK stores the score under the name and saves the table, then either submits
	 * online or returns to the menu. Cancel returns to the menu without saving.
	 */
	static class Entername extends Form implements CommandListener{
		private Command cmCancel;
		private Command cmOK;
		private final WorldTennis_N60 owner;
		Entername(WorldTennis_N60 owner){                
			super("Enter Your Name");
			this.owner = owner;
			cmOK = new Command("OK", Command.SCREEN, 1);
			cmCancel = new Command("Cancel", Command.CANCEL, 1);
			// The name field is kept on the owner, limited to 7 characters, so commandAction reads
			// it from there.
			owner.name = new TextField("Your name:", "", 7, TextField.ANY);
			addCommand(cmOK);
			addCommand(cmCancel);		
			append(owner.name);	
			setCommandListener(this);
			}
			public void commandAction(Command c, Displayable d){
				if(c == cmOK) {               
					// An empty name does nothing and leaves the form open.
					if(owner.name.getString().length() != 0) {
						owner.name1 = owner.name.getString();
						// Slot 5 holds the lowest entry after the last sort, so a new score
						// replaces it and then sorts into place.
						owner.scr[5] = owner.score;
						owner.str[5] = owner.name1;
						// The new entry goes into slot 5 and is sorted in with the others.
						// Everything is saved in the format restartGame parses, so the name is
						// stored with each of @ / * ~ ^ ( ) ! # % & turned into '_'.
						String dl = "@/*~^()!#%&";
						for(int i = 0; i < dl.length(); i++) owner.str[5] = owner.str[5].replace(dl.charAt(i), '_');
						owner.Sorting();
						owner.store = owner.str[0] + "@" + owner.scr[0] + "/" + owner.str[1] + "*" + owner.scr[1] + "~" + owner.str[2] + "^" + owner.scr[2] + "(" + owner.str[3] + ")" + owner.scr[3] + "!" + owner.str[4] + "#" + owner.scr[4] + "%" + owner.str[5] + "&" + owner.scr[5];
						SaveGame.saveGame(owner.store);
						System.out.println("store " + owner.store);
						// gameend 1 makes the menu offer a new game rather than continuing the
						// finished one.
						owner.gamePaint = 0; owner.fire = 0; owner.gameend = 1;						
                                                    if(owner.yes) {						
					owner.state = 15;						    				
					owner.subPts = new SubmitPoints(owner);
					owner.subPts.setData(owner.score, owner.name1);						                       
					owner.display.setCurrent(owner.subPts);
		                    }
		                    else {owner.state = 2; owner.display.setCurrent(owner.intro); }                
					}
				}
				else if(c == cmCancel){
					// Cancel returns to the menu without saving.
					owner.state = 2;
					owner.display.setCurrent(owner.intro);
				}
			}
	
	}

/**
 * Online Hall of Fame form. scroll shows a waiting message, then fetches and lists up to ten
 * name/score rows; Back returns to the menu.
 */
static class ShowScore extends Form implements CommandListener {	

	public static final int TOP			= 10;
	public static final int ROW			= 10;
	public static final int COL			= 2;
	
	private String score[][];
	private String str;
	private Command cmBack;
	private Alert altErr;
	/**
	 * Tick countdown started at 1 by the caller; the fetch runs when it reaches TOP (10), so the
	 * waiting message is visible first.
	 */
	int cnt;
	private final WorldTennis_N60 owner;
	
	ShowScore(WorldTennis_N60 owner)
	{
		super("Hall of fame");	
		this.owner = owner;
		cmBack = new Command("Back", Command.BACK, 1);
		altErr = new Alert("Connection Error");
		altErr.setString("Couldn't retrieve data from the server.");
		altErr.setType(AlertType.ERROR);
		altErr.setTimeout(3000);
		
		setCommandListener(this);
	}
	
	/**
	 * With cnt starting at 1 the message is appended on the first tick and the request is made
	 * nine ticks later. formatScore sets cnt to 0, which stops further ticks.
	 */
	public void scroll() {
		if(cnt == TOP) getScore();
		if(cnt == 1) append("Please wait while retrieving online scores...");
		if(cnt > 0) cnt++;
        }
	
	/* Retrieving top scores from the server */
	public void getScore() {
		// Asks the score server for this game's top ten over plain HTTP GET.
		HttpConnection c = null;
		InputStream in = null;
		try {
			score = new String[TOP + 1][COL];
			str = "";
			
			c = (HttpConnection)Connector.open("http://203.0.113.10/wapsite/ShowScore.asp?game=WorldTennis&series=60&top=10");
			in = c.openInputStream();
			// With a known length the body is read in one go; with an unknown length it is read
			// byte by byte until the end of the stream.
			int len = (int)c.getLength();
			
			if(len > 0) {
				byte src[] = new byte[len];
				new DataInputStream(in).readFully(src);
				
				for(int i = 0; i < src.length; i++) {
					// Each byte becomes one char, so text is read as single-byte characters with
					// no charset decoding.
					str += (char)src[i];
				}
			}
			else {
				int t = 0;
				while((t = in.read()) != -1) {
					str += (char)t;
				}
			}
			
			formatScore();
		}
		catch(Exception e) { owner.state = 2; owner.fire = 0;
				// On any failure an error alert shows for 3 seconds before the menu, and the form
				// is emptied so it can be used again.
				owner.display.setCurrent(altErr, owner.intro);
				while(this.size() > 0) {
				this.delete(this.size()-1);
			}			
			e.printStackTrace();
		}
		finally {
			// Stream and connection are closed in every case, ignoring errors while closing.
			try { if(in != null) in.close(); if(c != null) c.close(); }
			catch(Exception e) {}
		}
	}
	
	/* Formatting the data got from the server */
	private void formatScore() {
		try {
                // Removes the waiting message. If the form is empty this throws and the outer
                // catch ends formatting.
                delete(0);
		int row = 0, col = 0;
		score[row][col] = "";
		
		// Rows after the tenth are not read. A single '~' as the last character is kept as text.
		for(int i = 0; i < str.length() && row < TOP; i++) {
		    // A "~~" pair separates fields: after a name it starts the score, and after a score it
		    // starts the next row. "Ann~~12~~Bob~~9" gives rows (Ann, 12) and (Bob, 9).
		    if(str.charAt(i) == '~' && i + 1 < str.length() && str.charAt(i + 1) == '~') {
						if (col == 1){
			                    row++;col = 0;
		        			}
                		     	else {col++;}
		        score[row][col] = ""; i++;
		    }
		    else { score[row][col] += str.charAt(i); }		
		}		
		
                 try {
				while(size()>0)
				{
					delete(size()-1);
				}
				// The form is rebuilt: a heading, then one numbered line for each row that has a
				// name or a score.
				append("Top 10 scores\n");
                                
                                for(int i = 0; i < TOP; i++) {
                                if(score[i][0]!=null)
                                   {   if((score[i][0].length()!=0) || (score[i][1]!=null))                                  
					append("" + (i+1) + ". " + score[i][0] + " - " + score[i][1] + "\n");
                                   }
				}
			}
			catch(Exception e) { e.printStackTrace();}
			addCommand(cmBack);
		// cnt 0 stops scroll from counting further.
		cnt = 0;
		}
		catch(Exception e) {}
	}
		
	/**
	 * Back returns to the menu and clears both the list and the command, so a later fetch starts
	 * from an empty form.
	 */
	public void commandAction(Command c, Displayable d) {
		if(c == cmBack) {
			owner.state = 2;	
			owner.fire = 0;
			owner.display.setCurrent(owner.intro);		
			while(size() > 0) {
				delete(size()-1);
			}
			removeCommand(cmBack);
		}
	}
}

/**
 * Online score submission form. setData shows the name and score and adds OK. OK or Try Again
 * starts a countdown, scroll sends the score after nine ticks, and success returns to the menu
 * while failure offers Try Again.
 */
static class SubmitPoints extends Form implements CommandListener {
	private Command cmOK;
	private Command cmTry;
	private Command cmCancel;
	private TextField txtName;
	private String strName;
	private int points;
	/**
	 * Counts presses since the last reset; only the first starts a submission, so repeated presses
	 * do not queue more requests.
	 */
	private int checkSub;	
	private final WorldTennis_N60 owner;
	
	public int cnt;
	
	SubmitPoints(WorldTennis_N60 owner)	{
		super("Submit Points");
		this.owner = owner;
		cmOK = new Command("OK", Command.SCREEN, 1);
		cmTry = new Command("Try Again", Command.SCREEN, 1);
		cmCancel = new Command("Cancel", Command.CANCEL, 1);
		
		addCommand(cmCancel);		
		setCommandListener(this);
	}
	
	/**
	 * cnt keeps counting past 10 without firing again, so each accepted press makes exactly one
	 * request.
	 */
	public void scroll() {
		if(cnt > 0) cnt++;
		if(cnt == 10) subPoints();
	}

	// Percent-encodes a value for use as a query string parameter
	private static String encodeParam(String s) {
		// Percent-encodes the UTF-8 bytes of s. ASCII letters, digits, '_', '-' and '.' stay as
		// they are, and every other byte becomes %XX in upper-case hex, so "é" becomes "%C3%A9"
		// and "+" becomes "%2B". If UTF-8 is not supported, the platform's default bytes are used.
		StringBuffer sb = new StringBuffer();
		byte[] b;
		try { b = s.getBytes("UTF-8"); }
		catch (java.io.UnsupportedEncodingException e) { b = s.getBytes(); }
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF turns Java's signed bytes into 0 to 255 before the hex digits are
			// looked up.
			int ch = b[i] & 0xFF;
			if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || ch == '_' || ch == '-' || ch == '.') {
				sb.append((char) ch);
			}
			else {
				sb.append('%');
				sb.append("0123456789ABCDEF".charAt(ch >> 4));
				sb.append("0123456789ABCDEF".charAt(ch & 15));
			}
		}
		return sb.toString();
	}
	
	/* Submiting the score to the Server */
	public void subPoints() {
		HttpConnection c = null;
		try {
			// Spaces in the name are turned into '_' before encoding, so they never appear as %20.
			c = (HttpConnection)Connector.open("http://203.0.113.10/wapsite/SubmitScore.asp?game=WorldTennis&name=" + encodeParam(strName.replace(' ', '_')) + "&score=" + points + "&series=60");

			// Reading the response code makes the request go out. Its value is not inspected, so
			// any answer counts as success.
			c.getResponseCode();
			while(size() > 0) { delete(size()-1); }
				removeCommand(cmOK); removeCommand(cmTry);
				owner.state = 2;
				owner.display.setCurrent(owner.intro);
		}
		catch(Exception e) {
		e.printStackTrace();
			removeCommand(cmOK);
			addCommand(cmTry);
			// On failure the first item, the name and score line, is kept and only later messages
			// are removed. checkSub is reset so Try Again can start a new attempt.
			while(size() > 1) { delete(size()-1); }
			checkSub = 0;
			append("Connection Failed\n");
		}
		finally {
			try { if(c != null) c.close(); }
			catch(Exception e) {}
		}
	}
		
	/**
	 * Cancel empties the form and removes OK and Try Again, so the form must get setData again
	 * before reuse.
	 */
	public void commandAction(Command c, Displayable d) {
		if(c == cmCancel) {
			while(size() > 0) { delete(size()-1); }
			removeCommand(cmOK);
			removeCommand(cmTry);
			owner.state = 2;
			owner.display.setCurrent(owner.intro);
			checkSub = 0;
		}
		else if(c == cmOK) {
			// Only the first press after a reset starts the countdown; later presses just raise
			// checkSub.
			checkSub++;
			if(checkSub == 1) {
				cnt = 1;				
				append("Submiting your score please wait...");
			}
		}
		else if(c == cmTry) {
			checkSub++;
			if(checkSub == 1) {
				cnt = 1;
				while(size() > 1) { delete(size()-1); }
				append("Submiting your score please wait...");
			}
		}
	}
	
	/**
	 * Stores what is to be sent, resets the countdown and press guard, and shows the name and
	 * score as the form's first item, which a failed attempt keeps.
	 */
	public void setData(int point, String name) {
		points = point;
		cnt = 0;
		checkSub = 0;
		strName = name;
		append("Name " + name + "\n" + "Score " + point + "\n");
		addCommand(cmOK);
	}
	
	public int getData() {
		return points;
	}
}
}
