package cn.mirelia.panda.ui.view;

enum PanelState {
	
	ABOUT_TO_ANIMATE,
	ANIMATING,
	READY,
	TRACKING, // user has their finger down, manually moving the panel
	FLYING, // user has released their finger, and the panel is flying open or closed
	CLICK; 

}
