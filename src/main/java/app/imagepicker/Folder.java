package app.imagepicker;

import com.donkingliang.imageselector.entry.Image;

import com.blankj.utilcode.util.FileUtils;

import java.util.ArrayList;

public class Folder{
	private String name;
	private ArrayList<Image> images;
	private boolean selected;
	
	public Folder(String name) {
		this.name=name;
	}
	public Folder(String name, ArrayList<Image> images) {
		this.name = name;
		this.images = images;
	}
	
	/**
	 * Null images and images failing the FileUtils.isFileExists check are skipped. The list is created
	 * on the first add, so getImages stays null until then unless a list was passed in.
	 */
	public void addImage(Image image){
		if(image!=null && FileUtils.isFileExists(image.getPath())){
			if(images==null){
				images=new ArrayList<>();
			}
			images.add(image);
		}
	}

	public ArrayList<Image> getImages() {
		return images;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return "Folder{" +
				"name='" + name + '\'' +
				", images=" + images +
				'}';
	}
}
