/*
 * Builds a five-row panel with four player slots and an OK / Shuffle / Back button row, and hands
 * the chosen levels to the Game. In single mode slot 0 is a YouPanel and the rest are ComPanel; in
 * vs mode every slot is a YouComPanel, which show marks as human or computer from vsSel and
 * vsName. setImageCharTable also applies the default levels, so it must run before levels are
 * read. OK and Shuffle set main.shuffle and disable the panel; Back goes to main.cardPrev.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;

public
class Select
    extends        Panel
{

    private Panel	pnlButton;
    private Button	btnOk,btnShuffle,btnCancel;

 private static final int SUU_KIND = 4;
 private static final int	SUU_PANE = 4;
    private PanelPlayer pPane[] =
        new PanelPlayer[SUU_PANE];

 private static final Color col[] =
			{ new Color(200,200,255),
			  new Color(255,200,200),
			  new Color(200,255,200),
			  new Color(220,220,170)};
 /**
  * Slot 3's default of 4 equals SUU_KIND, so in single mode it starts unselected.
  */
 private static final int 	DEFO[] = {2,1,0,4};
 private static final int 	DEFO_VS[] = {2,1,0,3};
 protected Game	main;
 private VsSelPanel	vsSel;
 private VsNamePanel	vsName;

    public
    Select(Game main , VsSelPanel vsSel , VsNamePanel vsName)
    {
	this.main = main;
	this.vsSel = vsSel;
	this.vsName = vsName;
	setLayout(new GridLayout(5,1));

	if(main.vsMode == false){
	  pPane[0] = new YouPanel(0 , main);
	  for(int i = 1;i < SUU_PANE;i++){
	    pPane[i] = new ComPanel(i , main);
	  }
	}else{
	  for(int i = 0;i < SUU_PANE;i++){
	    pPane[i] = new YouComPanel(i , main);
	  }
	}

        pnlButton = new Panel();
        pnlButton.setLayout(new GridLayout(1,2));
        btnOk = new Button("OK");
        btnShuffle = new Button("Shuffle");
        btnCancel = new Button("Back");
        pnlButton.add(btnOk);
        pnlButton.add(btnShuffle);
        pnlButton.add(btnCancel);

	for(int i = 0;i < SUU_PANE;i++)
	  pPane[i].setBackground(col[i]);

      for(int i = 0;i < SUU_PANE;i++)add(pPane[i]);
      add(pnlButton);
    }
    
    public	void	setImageCharTable(Image md[][],
					  int mtbl[][],int ctbl[][])
    {
      for(int i = 0;i < SUU_PANE;i++)
	pPane[i].setImageCharTable(md,mtbl,ctbl);
      setDefault();
    }
    public	void	start()
    {
        enable();
	btnOk.requestFocus();
    }
    public	void	stop()
    {
        disable();
    }
    public	void	update()
    {
      for(int i = 0;i < SUU_PANE;i++)pPane[i].update();
    }
    private	void	setDefault()
    {
      for(int i = 0;i < SUU_PANE;i++){
	if(main.vsMode == false){
	  pPane[i].setLevel(DEFO[i]);
        }else{
	  pPane[i].setLevel(DEFO_VS[i]);
        }
      }
    }
    public	int	getCharNormal(int c)
    {
      return pPane[c].getLevel();
    }
   // 0:player, others:selected level + 1
    public	int	getChar(int c)
    {
      if(c == 0)
	return 0;
     else
      return pPane[c].getLevel() + 1;
    }

    public	int	getPlayerChar()
    {
      return pPane[0].getLevel();
    }

    /**
     * A level below SUU_KIND counts as selected, so the single-mode defaults give 3.
     */
    private	int	getSuuSelected()
    {
      int	suu = 0;

      for(int k = 0;k < SUU_PANE;k++)
	if(pPane[k].getLevel() < SUU_KIND)
	  suu++;
      return suu;
    }

    public	void	buttonControl()
    {
      // In free mode at least two selected slots are needed before OK or Shuffle can be used.
      if(getSuuSelected() <= 1 && main.free == true){
	btnOk.disable();
	btnShuffle.disable();
      }else{
        btnOk.enable();
        btnShuffle.enable();
      }
    }
    public	void	show()
    {
      buttonControl();
      // Overrides the Shuffle state just set by buttonControl.
      if(main.free == false && main.vsMode == false)
        btnShuffle.disable();
      else
	btnShuffle.enable();

      btnOk.requestFocus();

      if(main.vsMode == true){
	for(int i = 0;i < vsSel.getSuuHuman() + vsSel.getSuuCom();i++){
	  YouComPanel	pp = (YouComPanel)pPane[i];
	  if(i < vsSel.getSuuHuman())
	    pp.setHuman(vsName.getName(i));
	  else
	    pp.setCom();
	}
      }

      // Slot 0 is never hidden; in vs mode slot i shows only when the human plus computer count
      // exceeds i, so a count of 2 shows slots 0 and 1.
      for(int i = 1;i < SUU_PANE;i++){
	if(main.vsMode == false && main.free == true)
	  pPane[i].show();
	else if(main.vsMode == true &&
		vsSel.getSuuHuman() + vsSel.getSuuCom() > i)
	  pPane[i].show();
	else
	  pPane[i].hide();
      }

      super.show();
    }

//action event
    public boolean action(Event e , Object arg)
    {
   	 // Buttons are matched by label text; unhandled events return false so AWT passes them on.
   	 if(e.target instanceof Button){
	   String label;

	   label = (String)arg;

	   if(label.equals(btnOk.getLabel())){
	    main.soundPlay(3);
	    main.shuffle = false;
            stop();
	    return true;
	   }else if(label.equals(btnShuffle.getLabel())){
	    main.soundPlay(3);
	    main.shuffle = true;
            stop();
	    return true;
	   }else if(label.equals(btnCancel.getLabel())){
	    main.soundPlay(2);
	    main.cardPrev();
	    return true;
	   }
 
	 }
	 return false;
    }

    public	void	setName(String nm)
    {
      pPane[0].setName(nm);
    }
}
