/*
 * Holds one game list entry: a ROM post with its title, text, links, image, size and view count,
 * the list page it came from, and a database id. GameModelDao builds instances through the
 * ten-argument constructor and refreshes them through the setters. Equality and hashing depend on
 * postId alone.
 */
package xmax.wikilib.model;

import java.io.Serializable;

/**
 * 游戏列表实体
 */
public class GameModel implements Serializable 
{
	/**
	 * A fixed serialVersionUID keeps previously serialized objects readable while the field set
	 * stays compatible.
	 */
	private static final long serialVersionUID = -7060210544600464211L;

	private int postId; 
    /**
     * A Long lets null mean "not yet inserted"; GameModelDao fills it with the SQLite row id after
     * insert.
     */
    private Long id;
    private String romTitle;
    private String content; 
    private String postLink; 
    private String romImage; 
    private String romLink;
    private String romSize;
    private String views;
    private int page;
    
    public GameModel(Long id, int postId, String romTitle, String content, String postLink,
            String romImage, String romLink, String romSize, String views, int page) {
        this.id = id;
        this.postId = postId;
        this.romTitle = romTitle;
        this.content = content;
        this.postLink = postLink;
        this.romImage = romImage;
        this.romLink = romLink;
        this.romSize = romSize;
        this.views = views;
        this.page = page;
    }

    /**
     * Leaves id and every text field null, and postId and page 0.
     */
    public GameModel() {
    }
    
    @Override
    public boolean equals(Object o) 
    {
    	// Entries with the same postId are equal even when id or other fields differ; instanceof
    	// makes null or other types unequal.
    	return o instanceof GameModel && this.getPostId() == ((GameModel)o).getPostId(); 
    }
    
    @Override
    public int hashCode() 
    {
    	// Hashes the same field equals compares, so equal entries share a hash; postId 42 hashes
    	// to 42.
    	return Integer.valueOf(this.getPostId()).hashCode();
    }
   
    public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getPostId() {
		return postId;
	}

	public String getRomTitle() {
		return romTitle;
	}

	public String getContent() {
		return content;
	}

	public String getPostLink() {
		return postLink;
	}

	public String getRomImage() {
		return romImage;
	}

	public String getRomLink() {
		return romLink;
	}

    public String getRomSize() {
        return romSize;
    }

	public String getViews() {
		return views;
	}
	
	/**
	 * 分页情况
	 */
	public int getPage() {
		return page;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}

	public void setRomTitle(String romTitle) {
		this.romTitle = romTitle;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPostLink(String postLink) {
		this.postLink = postLink;
	}

	public void setRomImage(String romImage) {
		this.romImage = romImage;
	}

	public void setRomLink(String romLink) {
		this.romLink = romLink;
	}

	public void setRomSize(String romSize) {
		this.romSize = romSize;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
