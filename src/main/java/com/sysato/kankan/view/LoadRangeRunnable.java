/*
 * Loads cover-flow items from start up to end, exclusive, on the owner's gl context.
 */
package com.sysato.kankan.view;

class LoadRangeRunnable implements Runnable {
	final CoverFlowOpenGL owner;
	final int start;
	final int end;
	
	LoadRangeRunnable(CoverFlowOpenGL coverFlowOpenGL, int start, int end) {
		this.owner = coverFlowOpenGL;
		this.start = start;
		this.end = end;
	}

	@Override
	public void run() {
	    final CoverFlowOpenGL view = owner;
	    final int start = this.start;
	    final int end = this.end;
        
        // Clamps to the adapter: start -3, end 10 and 6 items load items 0 through 5;
        // loadingStopped aborts between items.
        int actualStart = Math.max(0, start);
        final int length = view.adapter.getCount();
        int actualEnd = Math.min(length, end);
                
        for (int i = actualStart; i < actualEnd; ++i) {
            if (view.loadingStopped) break;
            view.loadItem(i, view.gl);
        }
	}
}
